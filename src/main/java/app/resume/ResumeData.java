/*
 * Holds one resume as static fields that any screen can read or write directly. clear sets each
 * section back to null. fillSampleData calls clear and then fills each section with fixed
 * placeholder entries, for example three skills, three hobbies and three experiences. Readers must
 * allow for null sections after clear and for empty ones after fillSampleData, where publications
 * has no items.
 */
package app.resume;

import model.Education;
import model.Experience;
import model.PersonalInfo;
import model.Project;
import model.Reference;
import model.Skill;
import model.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so there is a single resume per process and a change made by one reader
 * is seen by all others.
 */
public class ResumeData {
    public static PersonalInfo profile;
    public static String information, summary;
    public static List<Skill> skills;
    public static List<TextItem> hobbies, languages, awards, activities;
    public static List<Reference> references;
    public static List<Experience> experiences;
    public static List<Education> educations;
    public static List<Project> projects, publications;
    /**
     * Neither clear nor fillSampleData assigns accentColor, so it keeps whatever value was set
     * last across both calls.
     */
    public static String accentColor = "";

    /**
     * Fields become null, not empty, so readers must handle null after this call. accentColor is
     * not reset.
     */
    public static void clear() {
        profile = null;
        information = null;
        skills = null;
        languages = null;
        hobbies = null;
        references = null;
        experiences = null;
        educations = null;
        projects = null;
        publications = null;
        awards = null;
        summary = null;
        activities = null;
    }

    public static void fillSampleData() {
        // Each field that clear nulls is assigned again below, so after this method all of them
        // are non-null.
        clear();

        profile = new PersonalInfo("", "Alex Sample", "Paris, France", "alexsample@mail.example", "+00 000 000", "", "", "", "www.alexsample.example", "@alexsample", "@alexsample", "@alexsample");
        // The sample has no additional information text.
        information = "";
        skills = new ArrayList<>();
        skills.add(new Skill("Skill 1", 4));
        skills.add(new Skill("Skill 2", 2));
        skills.add(new Skill("Skill 3", 5));

        hobbies = new ArrayList<>();
        hobbies.add(new TextItem("Teambuilding"));
        hobbies.add(new TextItem("singing"));
        hobbies.add(new TextItem("playing sports"));

        references = new ArrayList<>();
        references.add(new Reference("Mr.A", "Sales Director of ABC Company", "", "contact@mail.example", "0123456"));

        languages = new ArrayList<>();
        languages.add(new TextItem("English"));
        languages.add(new TextItem("French"));
        languages.add(new TextItem("Spanish"));

        experiences = new ArrayList<>();
        // Dates are stored as plain strings that nothing here parses, and the entries are added in
        // ascending date order.
        experiences.add(new Experience("COMPANY NAME", "JOB NAME", "01/01/2013", "01/01/2014", "Lorem ipsum dolor sit amet, consectetur adipiscing elit."));
        experiences.add(new Experience("COMPANY NAME", "JOB NAME", "01/01/2014", "01/01/2016", "Lorem ipsum dolor sit amet, consectetur adipiscing elit."));
        experiences.add(new Experience("COMPANY NAME", "JOB NAME", "01/01/2016", "01/01/2022", "Lorem ipsum dolor sit amet, consectetur adipiscing elit."));

        educations = new ArrayList<>();
        educations.add(new Education("COURSE", "SCHOOL NAME", "4.0", "2015-2018"));

        projects = new ArrayList<>();
        // Descriptions carry embedded \n breaks, so whatever renders them receives multi-line
        // text.
        projects.add(new Project("PROJECT NAME",
                "Lorem ipsum dolor sit amet, consectetur \n" +
                        "adipisc-ing elit, sed do eiusmod tempor \n" +
                        "incididunt ut labore et dolore magna aliqua. "));
        projects.add(new Project("PROJECT NAME 2",
                "Lorem ipsum dolor sit amet, consectetur \n" +
                        "adipisc-ing elit, sed do eiusmod tempor \n" +
                        "incididunt ut labore et dolore magna aliqua. "));

        // Left as an empty list, not null, so the sample has a publications section with no
        // entries.
        publications = new ArrayList<>();

        awards = new ArrayList<>();
        awards.add(new TextItem("Best Employee of the 3rd Quarter of 2021"));

        // The pieces are joined exactly as written, so the runs of spaces and the \n breaks stay
        // in the value.
        summary = "Lorem  ipsum  dolor sit amet, consectetur adipiscing" +
                "elit,   \n" +
                "sed  do eiusmod tempor incididunt   ut   labore" +
                "et   \n" +
                "dolore   magna aliqua. Ut enim ad minim veniam," +
                "quis   \n" +
                "nostrud   exercitation   ullamco   laboris  nisi  ut" +
                "aliquip \n" +
                "ex ea commodo consequat.";

        activities = new ArrayList<>();
        activities.add(new TextItem("IT Club, ABC University"));

    }

}
