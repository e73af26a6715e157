/*
 * Integer codes that select a detection core, stored in CGCoreConfig's detectCore field.
 */
package com.miterio.cgimagerecognitioncore.model;

public interface DetectCore {
    int Changing1 = 1;
    int Changing2 = 2;
    int CCInt = 4;
}
