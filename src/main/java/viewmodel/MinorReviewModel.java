package viewmodel;

/**
 * State of the minor-review screen: the tag of the step fragment now shown.
 */
public final class MinorReviewModel {
    public String currentTag;
}
