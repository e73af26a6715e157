/*
 * Creates the detect strategy for a requested detect type after checking it against the license.
 * The constructor builds a LicenseLoader from the activity. Each getDetector call reads the sub
 * license and rejects a missing license or missing edge-detect section with code 25999. It then
 * checks that the core and type pair is allowed and maps types 1 to 8 to their strategy classes;
 * any other type is rejected with 25005.
 */
package com.miterio.cgimagerecognitionsdk.detect;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitioncore.control.license.AllowLicense;
import com.miterio.cgimagerecognitioncore.control.license.LicenseLoader;
import com.miterio.cgimagerecognitioncore.exception.InvalidInputException;

/*
* 取得偵測器的工廠
* 1. 讀取license，取得AllowLicense物件
* 2. 比較要取得的strategy跟license裡面的資料是否相符
*/
public class DetectorFactory {

	private static final String TAG = "k";
	LicenseLoader licenseChecker;
	public DetectorFactory(AppCompatActivity activity) throws InvalidInputException {
		licenseChecker = new LicenseLoader(activity);
	}
    /**
     * The license checks run before the type switch, so an unknown type that the license does not
     * allow is reported as 25999, not 25005.
     */
    private DetectStrategy createDetector(int chooseDetectCore, int chooseDetectType, AllowLicense subLicense) throws InvalidInputException {
        if(subLicense.getEdgeDetect() == null){
            throw new InvalidInputException(25999,"The license is missing some info.");
        }
        if(!subLicense.getEdgeDetect().isAllow(chooseDetectCore,chooseDetectType)){
            throw new InvalidInputException(25999,"This license is not permit for detect core["+chooseDetectCore+"] detect type["+chooseDetectType+"]");
        }
        switch(chooseDetectType) {
            case 1:
                return new IdCardStrategy();
            case 2:
                return new FormStrategy();
            case 3:
                return new PassportMrzStrategy();
            case 4:
                return new EnvelopeStrategy();
            case 5:
                return new PortraitDetector();
            case 6:
                return new CardStrategy();
            case 7:
                return new DocumentStrategy();
            case 8:
                return new HighResDocumentStrategy();
            default:
                throw new InvalidInputException(25005,"The detect type [" + chooseDetectType + "] not support");
        }
    }

    /*
     * 使用license驗證並取得偵測器
     */
    public DetectStrategy getDetector(int chooseDetectCore, int chooseDetectType) throws InvalidInputException {
        AllowLicense subLicense = licenseChecker.getLicense();
        if(subLicense == null){
            throw new InvalidInputException(25999,"Parse sub license fail");
        }
        return createDetector(chooseDetectCore,chooseDetectType,subLicense);
    }
}
