/*
 * A status object whose code is 0; it also has the inherited title and description fields.
 */
package model;

public final class ErrorStatus extends BaseInfo {
    public int code = 0;

    public ErrorStatus(BaseInfo info) {
    }
}
