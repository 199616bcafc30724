/*
 * Base holder for a title and a description, both public and mutable.
 */
package model;

public class BaseInfo {
    public String title;
    public String description;
}
