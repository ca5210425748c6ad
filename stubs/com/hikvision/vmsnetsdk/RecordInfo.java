// Stand-in for the Hikvision VMS SDK (com.hikvision.vmsnetsdk.RecordInfo): a record query's answer.
package com.hikvision.vmsnetsdk;

import java.util.ArrayList;
import java.util.List;

public class RecordInfo {
    public List<RecordSegment> recSegmentList = new ArrayList<>();
    public int segmentCount;
    public String segmentListPlayUrl;
    public boolean isRecvAll;
}
