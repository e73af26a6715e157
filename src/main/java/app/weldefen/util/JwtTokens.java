/*
 * Builds a signed token whose only claim is a fixed issued-at value.
 */
package app.weldefen.util;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;

public final class JwtTokens {
    public static String createToken(String jwtSecretKey) {
        final long nowMillis = System.currentTimeMillis();
        new Date(nowMillis);
        // Signs with HS256 over the key's default-charset bytes; because the content is fixed, a
        // given key always yields the same token.
        return Jwts.builder()
                .setHeaderParam("typ", "JWT")
                .claim("iat", "1516239022")
                .signWith(SignatureAlgorithm.HS256, jwtSecretKey.getBytes())
                .compact();
    }
}
