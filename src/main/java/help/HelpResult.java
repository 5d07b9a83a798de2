/*
 * One static field shared by every caller in the process; each new pick overwrites the previous
 * one.
 */
package help;

/**
 * The sample objective picked on the help screen (HelpActivity, mode 41), handed to the objective
 * editor. "" means nothing was picked.
 */
public class HelpResult {
    public static String selectedText = "";
}
