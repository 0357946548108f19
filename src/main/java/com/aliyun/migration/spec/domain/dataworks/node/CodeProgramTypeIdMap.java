/*
 * Stores an integer id per region, keyed by EndPoint, and looks it up with a fallback. Entries
 * come from the constructor or either add method. getId returns the exact region's id if present,
 * otherwise the CN_HANGZHOU entry, otherwise null. The String overload first resolves the name
 * through EndPoint.getEndPoint.
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import java.util.HashMap;
import java.util.Map;

public class CodeProgramTypeIdMap {
    /**地域和fileTypeId的映射**/
    private Map<EndPoint, Integer> endpointIdMap;

    public CodeProgramTypeIdMap(Map<EndPoint, Integer> endpointIdMap) {
        this.endpointIdMap = endpointIdMap;
        // A null argument becomes an empty map, so getId can call containsKey without a null
        // check.
        if (this.endpointIdMap == null) {
            this.endpointIdMap = new HashMap<>();
        }
    }

    public void add(EndPoint endPoint, Integer id) {
        if (endpointIdMap == null){
            endpointIdMap = new HashMap<>();
        }
        endpointIdMap.put(endPoint, id);
    }

    public void add(Map<EndPoint, Integer> endpointIdMap){
        if (this.endpointIdMap == null){
            this.endpointIdMap = new HashMap<>();
        }
        // Each entry is copied across, overwriting any id already stored for the same region.
        for (EndPoint endPoint : endpointIdMap.keySet()){
            this.endpointIdMap.put(endPoint, endpointIdMap.get(endPoint));
        }

    }

    public Integer getId(EndPoint endPoint) {
        if (endpointIdMap.containsKey(endPoint)) {
            return endpointIdMap.get(endPoint);
        }
        // Example: with only CN_HANGZHOU mapped to 7, getId(CN_BEIJING) returns 7.
        if (endpointIdMap.containsKey(EndPoint.CN_HANGZHOU)) {
            return endpointIdMap.get(EndPoint.CN_HANGZHOU);
        }
        return null;
    }

    public Integer getId(String endPointName){
        EndPoint endPoint = EndPoint.getEndPoint(endPointName);
        return getId(endPoint);
    }

}
