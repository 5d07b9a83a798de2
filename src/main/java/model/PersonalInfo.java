/*
 * Holds the profile as plain strings, and the visibility flags stay strings rather than becoming
 * booleans. Every setter passes through orEmpty, so no field ever holds null. Most of the class is
 * alias accessors: several getter names map onto each text and each flag, and a few return
 * constants for values the table does not hold. TemplateStyle1 reads the flags by comparing them
 * with "1", so any other text counts as hidden.
 */
package model;

/**
 * The single personal info row: twelve texts and eight visibility flags ("1" shown, "0" hidden), in
 * the column order of the personalinfo table. Every getter returns "" rather than null.
 */
public class PersonalInfo {
    /**
     * These start as "", so a profile built with the no-argument constructor renders empty text
     * rather than the word null.
     */
    private String avatar = "", name = "", address = "", email = "", phone = "", birth = "",
            marital = "", nationality = "", website = "", linkedin = "", facebook = "", twitter = "";
    // The stored default row shows only the avatar.
    private String openAvatar = "1", openBirth = "0", openNationality = "0", openMarital = "0",
            openWebsite = "0", openLinkedin = "0", openFacebook = "0", openTwitter = "0";

    /**
     * Leaves every text as "" and every flag at its field default.
     */
    public PersonalInfo() {
    }

    /**
     * The flags are not given here: the photo and the contact links show, and birth, marital status
     * and nationality stay hidden until the caller sets them.
     */
    public PersonalInfo(String avatar, String name, String address, String email, String phone,
                        String birth, String marital, String nationality, String website,
                        String linkedin, String facebook, String twitter) {
        // Each value passes through its setter, so null arguments are stored as "".
        setAvatar(avatar);
        setName(name);
        setAddress(address);
        setEmail(email);
        setPhone(phone);
        setBirth(birth);
        setMarital(marital);
        setNationality(nationality);
        setWebsite(website);
        setLinkedin(linkedin);
        setFacebook(facebook);
        setTwitter(twitter);
        openWebsite = "1";
        openLinkedin = "1";
        openFacebook = "1";
        openTwitter = "1";
    }

    /**
     * Shared by all setters. Because of it, callers can call equals on any getter result without a
     * null check, as TemplateStyle1 does.
     */
    private static String orEmpty(String s) { return s == null ? "" : s; }

    public void setAvatar(String s) { avatar = orEmpty(s); }
    public void setName(String s) { name = orEmpty(s); }
    public void setAddress(String s) { address = orEmpty(s); }
    public void setEmail(String s) { email = orEmpty(s); }
    public void setPhone(String s) { phone = orEmpty(s); }
    public void setBirth(String s) { birth = orEmpty(s); }
    public void setMarital(String s) { marital = orEmpty(s); }
    public void setNationality(String s) { nationality = orEmpty(s); }
    public void setWebsite(String s) { website = orEmpty(s); }
    public void setLinkedin(String s) { linkedin = orEmpty(s); }
    public void setFacebook(String s) { facebook = orEmpty(s); }
    public void setTwitter(String s) { twitter = orEmpty(s); }
    /**
     * Flag setters store any string as given, with null becoming "". TemplateStyle1 treats only
     * "1" as shown, so "true" or "" hides the row.
     */
    public void setOpenAvatar(String s) { openAvatar = orEmpty(s); }
    public void setOpenBirth(String s) { openBirth = orEmpty(s); }
    public void setOpenNationality(String s) { openNationality = orEmpty(s); }
    public void setOpenMarital(String s) { openMarital = orEmpty(s); }
    public void setOpenWebsite(String s) { openWebsite = orEmpty(s); }
    public void setOpenLinkedin(String s) { openLinkedin = orEmpty(s); }
    public void setOpenFacebook(String s) { openFacebook = orEmpty(s); }
    public void setOpenTwitter(String s) { openTwitter = orEmpty(s); }
    /**
     * Aliases that route to the flag setters. No alias exists here for the avatar or nationality
     * flags.
     */
    public void setBirthVisible(String s) { setOpenBirth(s); }
    public void setMaritalVisible(String s) { setOpenMarital(s); }
    public void setWebsiteVisible(String s) { setOpenWebsite(s); }
    public void setLinkedinVisible(String s) { setOpenLinkedin(s); }
    public void setFacebookVisible(String s) { setOpenFacebook(s); }
    public void setTwitterVisible(String s) { setOpenTwitter(s); }

    // avatar (the photo's file path)
    public String getAvatar() { return avatar; }
    public String getAvatarPath() { return avatar; }
    public String getPhoto() { return avatar; }
    public String getPhotoPath() { return avatar; }
    public String getImagePath() { return avatar; }
    public String getUriImage() { return avatar; }
    public String avatarPath() { return avatar; }

    /**
     * Each group below returns one field unchanged; for example, getFullName, name and getName all
     * return name.
     */
    public String getName() { return name; }
    public String getFullName() { return name; }
    public String name() { return name; }
    public String getAddress() { return address; }
    public String getLocation() { return address; }
    public String address() { return address; }
    public String getEmail() { return email; }
    public String email() { return email; }
    public String getPhone() { return phone; }
    public String getMobile() { return phone; }
    public String phone() { return phone; }
    /**
     * Birth is free text; none of these getters parse or format a date.
     */
    public String getBirth() { return birth; }
    public String getDateOfBirth() { return birth; }
    public String getDateofbirth() { return birth; }
    public String getBirthDate() { return birth; }
    public String dateOfBirth() { return birth; }
    public String getMarital() { return marital; }
    public String getMaritalStatus() { return marital; }
    public String maritalStatus() { return marital; }
    public String getNationality() { return nationality; }
    public String nationality() { return nationality; }
    public String getWebsite() { return website; }
    public String getSite() { return website; }
    public String getLinkedin() { return linkedin; }
    /** There is no blog or Instagram column. */
    public String getBlog() { return ""; }
    public String getInstagram() { return ""; }
    public String linkedIn() { return linkedin; }
    public String getFacebook() { return facebook; }
    public String facebook() { return facebook; }
    public String getTwitter() { return twitter; }
    public String twitter() { return twitter; }

    // visibility flags
    public String getShowAvatar() { return openAvatar; }
    /**
     * getShowPhoto is the flag TemplateStyle1 checks before drawing the photo, and it reads
     * openAvatar like the other names.
     */
    public String getShowPhoto() { return openAvatar; }
    public String getAvatarVisible() { return openAvatar; }
    public String showAvatar() { return openAvatar; }
    /**
     * Getters named is... or show... still return the raw flag string, not a boolean, so callers
     * must compare the result with "1".
     */
    public String getShowDateOfBirth() { return openBirth; }
    public String getShowDob() { return openBirth; }
    public String getShowBirth() { return openBirth; }
    public String getBirthVisible() { return openBirth; }
    public String isBirthDateVisible() { return openBirth; }
    public String showDateOfBirth() { return openBirth; }
    public String getShowNationality() { return openNationality; }
    public String getNationalityVisible() { return openNationality; }
    public String isNationalityVisible() { return openNationality; }
    public String showNationality() { return openNationality; }
    public String getShowMaritalStatus() { return openMarital; }
    public String getShowMarital() { return openMarital; }
    public String getMaritalVisible() { return openMarital; }
    public String isMaritalVisible() { return openMarital; }
    public String showMaritalStatus() { return openMarital; }
    /**
     * Six names read openWebsite; setOpenWebsite and setWebsiteVisible are the two ways to write
     * it.
     */
    public String getShowWebsite() { return openWebsite; }
    public String getWebVisible() { return openWebsite; }
    public String getWebsiteVisible() { return openWebsite; }
    public String getWebsiteFlag() { return openWebsite; }
    public String getWebsiteEnabled() { return openWebsite; }
    public String isWebVisible() { return openWebsite; }
    /**
     * These getters and showLinkedIn read openLinkedin; it is written through setOpenLinkedin or
     * setLinkedinVisible.
     */
    public String getShowLinkedin() { return openLinkedin; }
    public String getLinkedinVisible() { return openLinkedin; }
    public String getLinkedinFlag() { return openLinkedin; }
    public String getLinkedinEnabled() { return openLinkedin; }
    /**
     * Always returns "0", matching the empty getInstagram. It sits among the LinkedIn getters but
     * does not read openLinkedin.
     */
    public String isInstagramVisible() { return "0"; }
    public String showLinkedIn() { return openLinkedin; }
    public String getShowFacebook() { return openFacebook; }
    public String getFacebookVisible() { return openFacebook; }
    public String getFacebookFlag() { return openFacebook; }
    public String getFacebookEnabled() { return openFacebook; }
    public String isFacebookVisible() { return openFacebook; }
    public String showFacebook() { return openFacebook; }
    public String getShowTwitter() { return openTwitter; }
    public String getTwitterVisible() { return openTwitter; }
    public String getTwitterFlag() { return openTwitter; }
    public String getTwitterEnabled() { return openTwitter; }
    public String isTwitterVisible() { return openTwitter; }
    public String showTwitter() { return openTwitter; }
    /** There is no location flag; the address shows whenever it is set. */
    public String getShowLocation() { return "1"; }
}
