/*
 * Immutable pair of a numeric id and a code, handed to the failure callbacks.
 */
package app.ads;

public class AdSlot {

    private int id;
    private String code;

    public AdSlot(int id, String code) {
        this.id = id;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

}
