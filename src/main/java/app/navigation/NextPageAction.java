/*
 * Constants naming next-page destinations; the enum carries no fields or behavior beyond its
 * constants.
 */
package app.navigation;

public enum NextPageAction {
    goToNextPageRegisterUser, goToNextPageRegisterVerifySMS, goToNextPageChangeDeviceVerifySMS, goToNextPageRegisterAuthIdentity, goToNextPageSetSingleGraphicLock, goToNextPageSetUserPassword, goToNextMinorChoose, goToNextMinorCheckAgreement, goToNextTorteFenSuccess, goToNextMinorUploadFile, goToNextMinorUploadFinished;
}
