/*
 * Declares an empty class with no fields or methods.
 */
package tk.solrerix.knockbackffa.cmds;

public class Scoreboard {
}
