/*
 * Carries a list of CourseItem entries on a BaseEntity. The accessors store and return the same
 * list reference.
 */
package data.model;

import app.net2.BaseEntity;

import java.util.List;

public final class CourseList extends BaseEntity {
    public List<CourseItem> courses;

    public List<CourseItem> getCourses() {
        return this.courses;
    }

    public void setCourses(List<CourseItem> courseItems) {
        this.courses = courseItems;
    }
}
