/*
 * Reads and deletes locally stored rides through LitePal.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.RideData;

import java.util.List;

import org.litepal.LitePal;

public class LocalTraceRecordDaoImpl implements Contact.LocalTraceRecordDao {

    @Override
    public List<RideData> fetchAllLocalTrace(int uid) {
        // Returns every RideData row whose isend column holds "1".
        return LitePal.where("isend = ?","1").find(RideData.class);
    }

    @Override
    public boolean deleteLocalTrace(@NonNull RideData rideData,int uid) {
        try {
            // Location points are linked to a ride by its startTime, stored in the rideid column,
            // and they are deleted before the ride row itself. An exception at either step makes
            // the method return false.
            LitePal.deleteAll(LocationData.class,"rideid = ?",String.valueOf(rideData.startTime));
            LitePal.delete(RideData.class,rideData.getLitePalId());
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

}
