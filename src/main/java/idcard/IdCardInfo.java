/*
 * A plain holder that the card reader fills through setters, one field per recognised item. No
 * setter checks or converts its value. A field that was never set keeps Java's default: null for
 * text and 0 for numbers. So a year of 0 also means nothing was read.
 */
package idcard;

/**
 * Fields read off the front and back of a national ID card. Years are in the ROC calendar; a month
 * or day of 0 means unknown.
 */
public final class IdCardInfo {
    /**
     * These are the values meant for gender. setGender accepts any int, and a gender that was
     * never set stays 0, which matches neither constant.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private String name;
    /**
     * Add 1911 to get the Gregorian year, so an ROC year of 80 is 1991.
     */
    private int birthdayROCYear;
    private int birthdayMonth;
    private int birthdayDay;
    private int gender;
    /**
     * Uses the same ROC calendar as the birthday year and stays 0 until it is set.
     */
    private int issueROCYear;
    private int issueMonth;
    private int issueDay;
    private String issuePlace;
    private String issueType;
    private String issueInfo;
    private String id;
    private String motherName;
    private String fatherName;
    private String birthplace;
    private String address;
    private String barcode;
    private String mateName;
    private String militaryService;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBirthdayROCYear() {
        return birthdayROCYear;
    }

    /**
     * Expects the ROC year as read off the card. A Gregorian year stored here would be off by 1911
     * wherever the year is converted.
     */
    public void setBirthdayROCYear(int birthdayROCYear) {
        this.birthdayROCYear = birthdayROCYear;
    }

    public int getBirthdayMonth() {
        return birthdayMonth;
    }

    public void setBirthdayMonth(int birthdayMonth) {
        this.birthdayMonth = birthdayMonth;
    }

    public int getBirthdayDay() {
        return birthdayDay;
    }

    public void setBirthdayDay(int birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    /**
     * Stored as given, with no check against GENDER_MALE or GENDER_FEMALE.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIssueROCYear() {
        return issueROCYear;
    }

    public void setIssueROCYear(int issueROCYear) {
        this.issueROCYear = issueROCYear;
    }

    public int getIssueMonth() {
        return issueMonth;
    }

    public void setIssueMonth(int issueMonth) {
        this.issueMonth = issueMonth;
    }

    public int getIssueDay() {
        return issueDay;
    }

    public void setIssueDay(int issueDay) {
        this.issueDay = issueDay;
    }

    public String getIssuePlace() {
        return issuePlace;
    }

    public void setIssuePlace(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public void setIssueInfo(String issueInfo) {
        this.issueInfo = issueInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setMateName(String mateName) {
        this.mateName = mateName;
    }

    /**
     * Kept as the recognised text, unparsed. Like every setter here, it accepts null.
     */
    public void setMilitaryService(String militaryService) {
        this.militaryService = militaryService;
    }
}
