/*
 * Names the destinations a flow can return to when going back.
 */
package app.navigation;

public enum BackPageAction {
    goToBackPageRegisterPolicies, goToBackPageLogin, goToBackPageMain, goToBackPageMinorChoose, goToBackPageMinorCheckAgreement;
}
