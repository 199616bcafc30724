/*
 * A status object whose code is 1; it also has the inherited title and description fields.
 */
package model;

public final class SuccessStatus extends BaseInfo {
    public int code = 1;

    public SuccessStatus(BaseInfo info) {
    }
}
