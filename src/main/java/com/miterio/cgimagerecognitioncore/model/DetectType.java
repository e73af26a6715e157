/*
 * Integer codes for the kinds of object detected. SdkUtils.correctKeystone crops Document and
 * DocumentSingleTask instead of keystone-correcting them.
 */
package com.miterio.cgimagerecognitioncore.model;

public interface DetectType {
    int Card = 0;
    int IDCard = 1;
    int HealthCard = 2;
    int PassportMRZ = 3;
    int DriverLicense = 4;
    int ScooterVehicleLicense = 5;
    int CarVehicleLicense = 6;
    int Document = 7;
    int DocumentSingleTask = 8;
    int ResidentCertificateMRZ = 9;
}
