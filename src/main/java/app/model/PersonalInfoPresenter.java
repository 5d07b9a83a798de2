/*
 * Holds eleven personal-info strings, each starting empty and replaced whole by its own update
 * method. Nothing here reads them back or checks the values, so a null or blank string is stored
 * as given.
 */
package app.model;

/**
 * Keeps the personal-info values as they are typed in PersonalInfoFragment, one field per input.
 */
public class PersonalInfoPresenter {

    /**
     * Every field starts as an empty string rather than null, so a field never updated still holds
     * text.
     */
    private String name = "", address = "", email = "", phone = "", birth = "", marital = "",
            nationality = "", website = "", linkedin = "", facebook = "", twitter = "";

    public void updateName(String value) {
        name = value;
    }

    public void updateAddress(String value) {
        address = value;
    }

    public void updateEmail(String value) {
        email = value;
    }

    public void updatePhone(String value) {
        phone = value;
    }

    public void updateBirth(String value) {
        birth = value;
    }

    public void updateMarital(String value) {
        marital = value;
    }

    public void updateNationality(String value) {
        nationality = value;
    }

    public void updateWebsite(String value) {
        website = value;
    }

    public void updateLinkedin(String value) {
        linkedin = value;
    }

    public void updateFacebook(String value) {
        facebook = value;
    }

    public void updateTwitter(String value) {
        twitter = value;
    }
}
