/*
 * Plain mutable holder of one visit's title and link.
 */
package app.history;

/**
 * One row of the history list.
 */
public class VisitedPage {
    public String title;
    public String link;
}
