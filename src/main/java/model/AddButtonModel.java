package model;

/**
 * The model of the list's add-button row; the row's binding takes it but reads none of it.
 */
public class AddButtonModel {
}
