/*
 * Supplies two fixed text values as a string array; the class holds no state, and every call to
 * its one static method returns the same two values in the same order.
 */
package app.weldefen.util;

/**
 * The class is final and has only a static member, so callers use it without creating an instance,
 * and nothing is shared between calls except the literal strings themselves.
 */
public final class CertChains {

    /**
     * Builds a new array on each call, so a caller that overwrites or nulls an element changes
     * only its own array, not what later callers receive. The strings inside are the same interned
     * literals each time. The array always has length 2: index 0 holds the first value and index 1
     * the second, so callers that rely on position depend on this order staying as written.
     */
    public static String[] certificateChains() {
        // Each element is written as many short literals joined with +. Because every piece is a
        // literal, the compiler folds them into one constant string, so no joining happens at run
        // time and the line breaks add no characters. The text is returned as is, with no parsing
        // or checking. Any decoding or validation is left to the caller, and a malformed value
        // would only surface there.
        return new String[] {
                "MIIGlzCCBX+gAwIBAgIMOD+1/DFH8tD5La+XMA0GCSqGSIb3DQEBCwUAMFAxCzAJ" +
                "BgNVBAYTAkJFMRkwFwYDVQQKExBHbG9iYWxTaWduIG52LXNhMSYwJAYDVQQDEx1H" +
                "bG9iYWxTaWduIFJTQSBPViBTU0wgQ0EgMjAxODAeFw0yMzAxMzAwODUxMjBaFw0y" +
                "NDAzMDIwODUxMTlaMGcxCzAJBgNVBAYTAlRXMQ8wDQYDVQQIEwZUYWlwZWkxDzAN" +
                "BgNVBAcTBlRhaXBlaTEaMBgGA1UEChMRSWNhc2ggQ29ycG9yYXRpb24xGjAYBgNV" +
                "BAMMESouaWNhc2hwYXkuY29tLnR3MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIB" +
                "CgKCAQEA02iUW+Q6jkiDGsoIi+SXMg1BiMZEX4WJn/XXfas6yaEno6ZuJ+hEJDU0" +
                "vhqW9VLbrXSmXEubu+xrYnb8+JYhYlo8UL8tVcEYyzRE/OmTLRt6yNUqkjxC2Acm" +
                "kNr9uwQ3ZzCh6Vpw+OOpdA5FZmdbSNWh0CnCMvEHw4Vk8j2yQguKBHqZaLA2cUjt" +
                "rTpTTEFCBK3tU10ER3gFean19EfexHEBDFvDxk2vHtKcJO8W7fjA4W9KhAreE3Ov" +
                "qMJganN0Yo135FbpqDuKCBU/Ibyf92Nfd5MVUfWwSvYKpBt7FD1tFBO8y32bqPLC" +
                "NaMk7d0REx4K8DIBixkdZO5uIytLVQIDAQABo4IDWDCCA1QwDgYDVR0PAQH/BAQD" +
                "AgWgMIGOBggrBgEFBQcBAQSBgTB/MEQGCCsGAQUFBzAChjhodHRwOi8vc2VjdXJl" +
                "Lmdsb2JhbHNpZ24uY29tL2NhY2VydC9nc3JzYW92c3NsY2EyMDE4LmNydDA3Bggr" +
                "BgEFBQcwAYYraHR0cDovL29jc3AuZ2xvYmFsc2lnbi5jb20vZ3Nyc2FvdnNzbGNh" +
                "MjAxODBWBgNVHSAETzBNMEEGCSsGAQQBoDIBFDA0MDIGCCsGAQUFBwIBFiZodHRw" +
                "czovL3d3dy5nbG9iYWxzaWduLmNvbS9yZXBvc2l0b3J5LzAIBgZngQwBAgIwCQYD" +
                "VR0TBAIwADA/BgNVHR8EODA2MDSgMqAwhi5odHRwOi8vY3JsLmdsb2JhbHNpZ24u" +
                "Y29tL2dzcnNhb3Zzc2xjYTIwMTguY3JsMC0GA1UdEQQmMCSCESouaWNhc2hwYXku" +
                "Y29tLnR3gg9pY2FzaHBheS5jb20udHcwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsG" +
                "AQUFBwMCMB8GA1UdIwQYMBaAFPjvf/LNeGeo3m+PJI2I8YcDArPrMB0GA1UdDgQW" +
                "BBQnlFCWufB+kJ6cuuNgXLtPRxG26DCCAX0GCisGAQQB1nkCBAIEggFtBIIBaQFn" +
                "AHYA7s3QZNXbGs7FXLedtM0TojKHRny87N7DUUhZRnEftZsAAAGGAd+uxQAABAMA" +
                "RzBFAiEAzS9jCXUhWm0ZD3X2ixLyIHLnDHyLA7wwKARmWZ2GUFECIBQKNiT5GKW1" +
                "cYhYdzh05+PB0OFv3rHB24uRA7Nggh9TAHYAVYHUwhaQNgFK6gubVzxT8MDkOHhw" +
                "JQgXL6OqHQcT0wwAAAGGAd+u0AAABAMARzBFAiEAp2dZba21gqWCtPvvsxhzbhzU" +
                "eAma5NVfv2EJUfnB6dwCIAgYeluU8nffS4o/ZeYJceWJ6XiVJRK6th0RE0koCPE6" +
                "AHUA2ra/az+1tiKfm8K7XGvocJFxbLtRhIU0vaQ9MEjX+6sAAAGGAd+u0wAABAMA" +
                "RjBEAiBshNfJjAquASp44yJPgZg8NthU9JwQJO5oNP9BNYDZBQIgfuMDGHCBzORo" +
                "oEnwmRX7KpG2A8J8QekDPxjqqGgVrxowDQYJKoZIhvcNAQELBQADggEBAHc11tcr" +
                "nXwi2HeX9rxaW7A7l2AVqYhXqoyOzEfxV4n9X0YCPIRSHM5/pzGKMigyizdPO/AD" +
                "Nc+RgFhpCjrMM4DHvxNEJY5jz/y2iQSEzvgoWtAdbGLqZhHo9CB5fLKaAYM8+CiK" +
                "7SfWFK3ExXpxyXk7Z1hxgpnZNGCHn4XN8ZgvruSgjGNxVM3zKsByyjozQNe8bA7j" +
                "eXspVFQDxuIdKKXbmNGwWR4GSdQPFoDod0EQyj5cjz7YbVoT7WmhrZjfs8Q8uFmp" +
                "SxVs/Ivw0DVOQbIUwMmy70rLwidnv9KbVWF/S/QmKbS34vSvEh6OAlf07juwYb6h" +
                "/BgltA4F0wA74AQ=",
                "MIIGnTCCBYWgAwIBAgIMIXQA8yQEd3Eg9biHMA0GCSqGSIb3DQEBCwUAMFAxCzAJ" +
                "BgNVBAYTAkJFMRkwFwYDVQQKExBHbG9iYWxTaWduIG52LXNhMSYwJAYDVQQDEx1H" +
                "bG9iYWxTaWduIFJTQSBPViBTU0wgQ0EgMjAxODAeFw0yMzEyMTEwODU0MjFaFw0y" +
                "NTAxMTEwODU0MjBaMGcxCzAJBgNVBAYTAlRXMQ8wDQYDVQQIDAZUYWlwZWkxDzAN" +
                "BgNVBAcMBlRhaXBlaTEaMBgGA1UECgwRSWNhc2ggQ29ycG9yYXRpb24xGjAYBgNV" +
                "BAMMESouaWNhc2hwYXkuY29tLnR3MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIB" +
                "CgKCAQEAoLkZ66hHCL833CTjtIMAjHr4fHQEaqRkF9bvXsFLYIpLeoZgY2oVpGup" +
                "xBx52l2UGrRDY6LAAp34vX5p7l1wJpsey+TOp4deGKWRsmb8xqhUhQMFN7AC5Eju" +
                "LlsuDV1sB6hyMguZnG4SX/OF+DTApuorT+kVBcjnuJKbSzcFArIhx7TWuMk/4PIl" +
                "HuRtMg+ZUQjUp2O4hmKGEk8suWWyE8X2mnsAYg17VPproT7bT5LmLNc5mbVIth8I" +
                "GxPM4PbWRlGzOO7Mc/bjSdD6ccZK2niUB3ztJj5AADUYZFdL69MA7oqi/JOTUuXi" +
                "8DNSae4yzLMhGfbT6a4GQyyJRGZdPQIDAQABo4IDXjCCA1owDgYDVR0PAQH/BAQD" +
                "AgWgMAwGA1UdEwEB/wQCMAAwgY4GCCsGAQUFBwEBBIGBMH8wRAYIKwYBBQUHMAKG" +
                "OGh0dHA6Ly9zZWN1cmUuZ2xvYmFsc2lnbi5jb20vY2FjZXJ0L2dzcnNhb3Zzc2xj" +
                "YTIwMTguY3J0MDcGCCsGAQUFBzABhitodHRwOi8vb2NzcC5nbG9iYWxzaWduLmNv" +
                "bS9nc3JzYW92c3NsY2EyMDE4MFYGA1UdIARPME0wQQYJKwYBBAGgMgEUMDQwMgYI" +
                "KwYBBQUHAgEWJmh0dHBzOi8vd3d3Lmdsb2JhbHNpZ24uY29tL3JlcG9zaXRvcnkv" +
                "MAgGBmeBDAECAjA/BgNVHR8EODA2MDSgMqAwhi5odHRwOi8vY3JsLmdsb2JhbHNp" +
                "Z24uY29tL2dzcnNhb3Zzc2xjYTIwMTguY3JsMC0GA1UdEQQmMCSCESouaWNhc2hw" +
                "YXkuY29tLnR3gg9pY2FzaHBheS5jb20udHcwHQYDVR0lBBYwFAYIKwYBBQUHAwEG" +
                "CCsGAQUFBwMCMB8GA1UdIwQYMBaAFPjvf/LNeGeo3m+PJI2I8YcDArPrMB0GA1Ud" +
                "DgQWBBQXUwwzHjJcZX4nQ59givRtNLF7MzCCAYAGCisGAQQB1nkCBAIEggFwBIIB" +
                "bAFqAHYAouMK5EXvva2bfjjtR2d3U9eCW4SU1yteGyzEuVCkR+cAAAGMWBWnXwAA" +
                "BAMARzBFAiEAlZOXo0hlRAlSncsUDjQszg7wn8vALyNzI+j/oML3AyICIFSo2N84" +
                "+16i4uGzDSm016xBr5xhKv3A+wtS5unXIbB6AHcA5tIxY0B3jMEQQQbXcbnOwdJA" +
                "9paEhvu6hzId/R43jlAAAAGMWBWnWwAABAMASDBGAiEAuLjWU2oaAURgnhPg4z8g" +
                "+Pie29pCKWx0t3CfuDyv1B0CIQDwQLArpch3CR2EP41OIxBstmQVlhPHxZ4rAsqp" +
                "tRpvPAB3AE51oydcmhDDOFts1N8/Uusd8OCOG41pwLH6ZLFimjnfAAABjFgVpzQA" +
                "AAQDAEgwRgIhAOdCxhF0emRgKCmPhuCZJ3ozEzO3UpGB22mS/wfpvLicAiEA/U2v" +
                "NtOv33mLG203jRZnQfs2LY/6yManQzsRliufPXEwDQYJKoZIhvcNAQELBQADggEB" +
                "AC1ZN0zDY8BebrNy9v8Oxdf+nbiUBEusI/OAjGRjgePoA0St3TFuM5WfW897MIYb" +
                "HCXrmTe798ohyFoNO+ngHzAB1rxWjEApUDTavzjnzhnCrmmOiDuqwzEre40A2/1V" +
                "e/UvLbyKfiFR8/A78eNMbleDKlyqKdwbAyCjIOIi4QRi3UZZPCeFt612ejdjoWEX" +
                "WDuDmGOmwyIjaQ5M8zbpsDswjooXwoVb7Hk6S/Tm0xRPbUJWYecyyJVLALMQOTgp" +
                "zVHTBLm0GWsiPKo63WD2DZ7jY9IT9C2P2tK1u9elqdzhC2K2l9lI3Xv2+dCcKYHQ" +
                "VwKhJjz/WcZbNcv2w/ok1KA="
        };
    }
}
