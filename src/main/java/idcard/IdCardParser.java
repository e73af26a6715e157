/*
 * Walks an array of recognition results and copies recognised card fields into the caller's
 * IdCardInfo, which is changed in place and also returned. Each result is routed by its card side,
 * "front" or "back", and skipped unless its code is 0; inside a result each field is matched by
 * its exact label and stored through the matching setter. Date fields are split into three ints,
 * with out-of-range months and days reset to 0. The ID number from the front always wins, while
 * the back only fills it when it is still null or empty.
 */
package idcard;

import tw.com.quanodex.weldefen.framework.util.miterio.CGImgRecognitionResult;
import tw.com.quanodex.weldefen.framework.util.miterio.CGImgRecognitionResultField;

import idcard.IdCardInfo;

/**
 * Holds only the static method below and keeps no state between calls, so every result lands in
 * the caller's object.
 */
public final class IdCardParser {

    /**
     * Copies the fields recognised on the front and back of an ID card into the given info object.
     */
    public static IdCardInfo fillIdCardInfo(IdCardInfo idCardInfo, CGImgRecognitionResult[] cgImgRecognitionResults) {
        CGImgRecognitionResult cgImgRecognitionResult;
        // Elements are visited in array order; the array itself must not be null since its length
        // is read, while null elements are skipped below.
        for (int i = 0; i < cgImgRecognitionResults.length; i++) {
            cgImgRecognitionResult = cgImgRecognitionResults[i];
            if (cgImgRecognitionResult != null) {
                // A side that is neither "front" nor "back", or is null, drops the result; calling
                // equals on the literal keeps a null side from throwing.
                if ("front".equals(cgImgRecognitionResult.getCardSide())) {
                    // A nonzero code drops the whole result, so none of its fields are copied.
                    if (cgImgRecognitionResult.getCode() == 0) {
                        for (CGImgRecognitionResultField cgImgRecognitionResultField : cgImgRecognitionResult.getFieldList()) {
                            // Labels must match exactly and an unmatched label is ignored; a
                            // repeated label overwrites the earlier value, so the last one wins.
                            if ("姓名".equals(cgImgRecognitionResultField.getName())) {
                                idCardInfo.setName(cgImgRecognitionResultField.getContent());
                            } else if ("出生年月日".equals(cgImgRecognitionResultField.getName())) {
                                String birthDate = cgImgRecognitionResultField.getContent();
                                // The 0 defaults stand for any part that is missing or unparsable.
                                int[] birthDateElements = {0, 0, 0};
                                // Example: "45/3/12" yields year 45, month 3, day 12, while "45/3"
                                // leaves the day at 0.
                                String[] dateElements = birthDate.split("/");
                                // Bounded by both lengths, so an extra piece such as a fourth "/9"
                                // is ignored and short input never reads past the split.
                                for (int k = 0; k < dateElements.length && k < birthDateElements.length; k++) {
                                    try {
                                        // parseInt rejects spaces and letters, so a piece like "
                                        // 3" or "4a" leaves that part at 0.
                                        birthDateElements[k] = Integer.parseInt(dateElements[k]);
                                    } catch (NumberFormatException e) {
                                        // an unreadable part stays 0
                                    }
                                }
                                idCardInfo.setBirthdayROCYear(birthDateElements[0]);
                                idCardInfo.setBirthdayMonth(birthDateElements[1]);
                                idCardInfo.setBirthdayDay(birthDateElements[2]);
                                // Months outside 1 to 12 are reset to 0, so 13 becomes 0; the year
                                // gets no such check.
                                if (idCardInfo.getBirthdayMonth() <= 0 || idCardInfo.getBirthdayMonth() >= 13) {
                                    idCardInfo.setBirthdayMonth(0);
                                }
                                // Days outside 1 to 31 are reset to 0; the check ignores the
                                // month, so month 2 with day 31 is kept.
                                if (idCardInfo.getBirthdayDay() <= 0 || idCardInfo.getBirthdayDay() >= 32) {
                                    idCardInfo.setBirthdayDay(0);
                                }
                            } else if ("性別".equals(cgImgRecognitionResultField.getName())) {
                                // Any content other than 男, including null, is stored as
                                // GENDER_FEMALE.
                                idCardInfo.setGender("男".equals(cgImgRecognitionResultField.getContent()) ? IdCardInfo.GENDER_MALE : IdCardInfo.GENDER_FEMALE);
                            } else if ("發證日期".equals(cgImgRecognitionResultField.getName())) {
                                String issueDate = cgImgRecognitionResultField.getContent();
                                int[] issueDateElements = {0, 0, 0};
                                // Each part is taken from between two markers, located by their
                                // first occurrence. Example: "民國100年5月1日" gives 100 from indices 2
                                // to 5, 5 from 6 to 7 and 1 from 8 to 9.
                                int nationPos = issueDate.indexOf("民國");
                                int yearPos = issueDate.indexOf("年");
                                // Each part needs only its own two markers, so text without 民國 can
                                // still yield a month and day while the year stays 0.
                                if (nationPos > -1 && yearPos > -1) {
                                    String content = issueDate.substring(nationPos + 2, yearPos);
                                    try {
                                        issueDateElements[0] = Integer.parseInt(content);
                                    } catch (NumberFormatException e) {
                                        // an unreadable part stays 0
                                    }
                                }
                                int monthPos = issueDate.indexOf("月");
                                if (yearPos > -1 && monthPos > -1) {
                                    String content = issueDate.substring(yearPos + 1, monthPos);
                                    try {
                                        issueDateElements[1] = Integer.parseInt(content);
                                    } catch (NumberFormatException e) {
                                        // an unreadable part stays 0
                                    }
                                }
                                int dayPos = issueDate.indexOf("日");
                                if (monthPos > -1 && dayPos > -1) {
                                    String content = issueDate.substring(monthPos + 1, dayPos);
                                    try {
                                        issueDateElements[2] = Integer.parseInt(content);
                                    } catch (NumberFormatException e) {
                                        // an unreadable part stays 0
                                    }
                                }
                                idCardInfo.setIssueROCYear(issueDateElements[0]);
                                idCardInfo.setIssueMonth(issueDateElements[1]);
                                idCardInfo.setIssueDay(issueDateElements[2]);
                                // Same range checks as the birth date: month 1 to 12, day 1 to 31,
                                // otherwise 0.
                                if (idCardInfo.getIssueMonth() <= 0 || idCardInfo.getIssueMonth() >= 13) {
                                    idCardInfo.setIssueMonth(0);
                                }
                                if (idCardInfo.getIssueDay() <= 0 || idCardInfo.getIssueDay() >= 32) {
                                    idCardInfo.setIssueDay(0);
                                }
                            } else if ("發證地點".equals(cgImgRecognitionResultField.getName())) {
                                idCardInfo.setIssuePlace(cgImgRecognitionResultField.getContent());
                            } else if ("領補換類別".equals(cgImgRecognitionResultField.getName())) {
                                idCardInfo.setIssueType(cgImgRecognitionResultField.getContent());
                            } else if ("發證資訊".equals(cgImgRecognitionResultField.getName())) {
                                idCardInfo.setIssueInfo(cgImgRecognitionResultField.getContent());
                            } else if ("統一編號".equals(cgImgRecognitionResultField.getName())) {
                                // Set unconditionally, so it replaces any number already taken
                                // from the back, whatever order the results come in.
                                idCardInfo.setId(cgImgRecognitionResultField.getContent());
                            }
                        }
                    }
                } else if ("back".equals(cgImgRecognitionResult.getCardSide())) {
                    if (cgImgRecognitionResult.getCode() == 0) {
                        for (CGImgRecognitionResultField cgImgRecognitionResultField : cgImgRecognitionResult.getFieldList()) {
                            if ("統一編號".equals(cgImgRecognitionResultField.getName())) {
                                // Fills the ID only when it is null or empty, so the back serves
                                // as a fallback when the front gave none.
                                if (idCardInfo.getId() == null || idCardInfo.getId().isEmpty()) {
                                    idCardInfo.setId(cgImgRecognitionResultField.getContent());
                                }
                            } else if ("母".equals(cgImgRecognitionResultField.getName())) {
                                // Only these labels are checked for a back result, so a front-only
                                // label such as 姓名 appearing there is ignored.
                                idCardInfo.setMotherName(cgImgRecognitionResultField.getContent());
                            } else if ("父".equals(cgImgRecognitionResultField.getName())) {
                                idCardInfo.setFatherName(cgImgRecognitionResultField.getContent());
                            } else if ("出生地".equals(cgImgRecognitionResultField.getName())) {
                                idCardInfo.setBirthplace(cgImgRecognitionResultField.getContent());
                            } else if ("住址".equals(cgImgRecognitionResultField.getName())) {
                                idCardInfo.setAddress(cgImgRecognitionResultField.getContent());
                            } else if ("Barcode".equals(cgImgRecognitionResultField.getName())) {
                                idCardInfo.setBarcode(cgImgRecognitionResultField.getContent());
                            } else if ("配偶".equals(cgImgRecognitionResultField.getName())) {
                                idCardInfo.setMateName(cgImgRecognitionResultField.getContent());
                            } else if ("役別".equals(cgImgRecognitionResultField.getName())) {
                                idCardInfo.setMilitaryService(cgImgRecognitionResultField.getContent());
                            }
                        }
                    }
                }

            }
        }


        // The same object that was passed in, now updated; no new instance is created.
        return idCardInfo;
    }
}
