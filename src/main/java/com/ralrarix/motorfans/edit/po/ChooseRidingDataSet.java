package com.ralrarix.motorfans.edit.po;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.edit.vo.ChooseRidingTimeVO;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the riding picker: the loaded traces, each day's traces under a date row. The year is
 * shown on a date row only when it is not the current year.
 */
public class ChooseRidingDataSet extends DataSet {

    private final List<NetTraceRecord> recordList = new ArrayList<>();
    private final List<Data> rows = new ArrayList<>();
    private String lastDate;

    public List<NetTraceRecord> getRecordList() {
        return recordList;
    }

    /**
     * Appends a loaded page; a day that continues from the previous page gets no second date row.
     */
    public void addTraces(List<NetTraceRecord> records) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy年", Locale.getDefault());
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (NetTraceRecord record : records) {
            if (record == null) continue;
            Date begin = new Date(record.getBeginTime());
            String date = dateFormat.format(begin);
            String dayKey = yearFormat.format(begin) + date;
            if (!dayKey.equals(lastDate)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(begin);
                String year = calendar.get(Calendar.YEAR) == currentYear ? null : yearFormat.format(begin);
                rows.add(new ChooseRidingTimeVO(year, date));
                lastDate = dayKey;
            }
            rows.add(record);
            recordList.add(record);
        }
        notifyChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Data getItem(int position) {
        return rows.get(position);
    }
}
