/*
 * Lets an overlay take part in back-key handling through two queries.
 */
package common;

/** Something shown over the pages that the back key closes. */
public interface BackHandler {
    /** True while the handler stays shown after a back press. */
    boolean isSticky();

    boolean onBackPressed();
}
