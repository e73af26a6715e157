/*
 * Loads a signed license token from the app's assets and turns its payload into an AllowLicense
 * for the running application. The constructor records the package name first, then reads and
 * verifies the token, so a missing file, a bad signature or an expired token surfaces as
 * InvalidInputException before the object exists. The signing secret comes from the key table
 * through TableDecoder.decode and is Base64-decoded before it reaches the JWT parser. getLicense
 * then compares the token's id claim with the package name and maps one payload claim to
 * AllowLicense with Gson.
 */
package com.miterio.cgimagerecognitioncore.control.license;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitioncore.Base64Util;
import com.miterio.cgimagerecognitioncore.control.seeded.TableDecoder;
import com.miterio.cgimagerecognitioncore.exception.InvalidInputException;
import com.miterio.loggercore.CGLogger;
import com.google.gson.GsonBuilder;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type License loader.
 */
public class LicenseLoader {
    private final static String tag = "a";
    private Jws<Claims> claims;
    private boolean fileLoaded = false;
    private boolean expired = true;
    private String appId = "";

    // Placeholder: replace with the real signing key table.
    private final static short[][] key = {
        {0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 0, 0, 0}};


    /**
     * Instantiates a new License loader.
     *
     * @param activity the activity
     * @throws InvalidInputException the invalid input exception
     */
    public LicenseLoader(AppCompatActivity activity) throws InvalidInputException {
        // The package name must be set before getLicense compares it with the token's id claim;
        // reading it first also logs it even when the license file then fails.
        loadAppId(activity);
        readLicenseFile(activity);
    }

    private void readLicenseFile(AppCompatActivity activity) throws InvalidInputException {
        String token = "";
        try {
            InputStream stream = activity.getAssets().open(Base64Util.decodeBase64("bGljZW5zZS50eHQ="));
            InputStreamReader inputStream = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(inputStream);

            // Only the first line of the asset is used as the token; later lines are ignored.
            token = reader.readLine();
            // The decoded table string ends with a '\0' character, which trim removes along with
            // surrounding whitespace before Base64 decoding.
            byte[] secret = Base64.decode(TableDecoder.decode(key, -1516089443601937129L).trim(), Base64.NO_WRAP);
            // parseClaimsJws checks the signature and the expiry claim; an expired token raises
            // ExpiredJwtException, which is caught below ahead of the general handler.
            claims = Jwts.parser().setSigningKey(secret).parseClaimsJws(token);
            fileLoaded = true;
            expired = false;
        } catch (IOException ex) {
            CGLogger.d(tag, "[readLicenseFile]: " + ex.getMessage());
            fileLoaded = false;
            throw new InvalidInputException(25999, "License file \"" + ex.getMessage() + "\" not found");
        } catch (ExpiredJwtException ex) {
            CGLogger.d(tag, "[readLicenseFile]: " + ex.getMessage());
            expired = true;
            // The pattern takes the 'at' date-time fragment from the exception message so the
            // caller sees when the license ran out; without such a fragment a plain message is
            // thrown.
            Matcher matcher = Pattern.compile("at [0-9-]*T[0-9:]*[0-9]{2}")
                    .matcher(ex.getMessage());
            if (matcher.find()) {
                throw new InvalidInputException(25999, "The license is expire " + matcher.group(0));
            }

            throw new InvalidInputException(25999, "The license is expire");
        } catch (Exception ex) {
            CGLogger.e(tag, "[readLicenseFile]: " + ex.getMessage());
            throw new InvalidInputException(25999, "License is not working");
        }
    }

    private void verifyAppId(String appIds) throws InvalidInputException {
        // A token without an id claim is accepted without comparing package names.
        if (appIds == null) {
            return;
        }
        // The id claim may list several package names separated by ';' and a match on any one
        // passes, e.g. 'a.b;c.d' accepts the package 'c.d'.
        String[] ids = appIds.split(";");
        boolean isCorrect = false;
        for (String id : ids) {
            if (appId.equals(id)) {
                isCorrect = true;
            }
        }

        if (!isCorrect) {
            throw new InvalidInputException(25999, "APP ID not correct.Current id: [" + appId + "]");
        }
    }

    private void loadAppId(AppCompatActivity activity) {
        appId = activity.getApplication().getPackageName();
        CGLogger.i("App Id: " + appId);
    }

    /**
     * Gets license.
     *
     * @return the license
     * @throws InvalidInputException the invalid input exception
     */
    public AllowLicense getLicense() throws InvalidInputException {
        if (claims == null) {
            throw new InvalidInputException(25999, "Parse license file fail");
        }
        Claims body = claims.getBody();
        verifyAppId(body.getId());
        if (!fileLoaded) {
            throw new InvalidInputException(25999, "License file not exist");
        } else if (expired) {
            throw new InvalidInputException(25999, "License has expired");
        }
        // The payload claim is turned into text with toString before Gson parses it; setLenient
        // lets Gson accept text that is not strictly formatted JSON.
        AllowLicense license = new GsonBuilder().setLenient().disableHtmlEscaping().create().fromJson(claims.getBody().get(Base64Util.decodeBase64("bGljZW5zZQ==")).toString(), AllowLicense.class);

        return license;
    }
}
