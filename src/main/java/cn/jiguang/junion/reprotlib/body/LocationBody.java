/*
 * A report body that adds a LocationInfo geo fix and a list of GeoPoint cell towers to the fields
 * of ReportBody.
 */
package cn.jiguang.junion.reprotlib.body;

import cn.jiguang.junion.common.entity.GeoPoint;
import cn.jiguang.junion.common.entity.LocationInfo;

import java.util.ArrayList;

public class LocationBody extends ReportBody {

    LocationInfo geo;

    /**
     * Starts as an empty list rather than null, so the getter returns a list until setCell_towers
     * replaces it, possibly with null.
     */
    ArrayList<GeoPoint> cell_towers = new ArrayList<>();

    public ArrayList<GeoPoint> getCell_towers() {
        return cell_towers;
    }

    public void setCell_towers(ArrayList<GeoPoint> cell_towers) {
        this.cell_towers = cell_towers;
    }

    public LocationInfo getGeo() {
        return geo;
    }

    public void setGeo(LocationInfo geo) {
        this.geo = geo;
    }
}
