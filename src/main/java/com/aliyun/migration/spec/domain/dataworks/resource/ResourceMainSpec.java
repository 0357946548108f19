/*
 * Converts a resource document between JSON and a bean holding a version, an element kind and a
 * flat list of resources. In JSON the resources sit nested under spec.fileResources, while the
 * bean keeps them as a plain list. Both directions therefore reshape that part by hand and leave
 * the other fields to fastjson.
 */
package com.aliyun.migration.spec.domain.dataworks.resource;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.ElementKind;

import java.util.ArrayList;
import java.util.List;

public class ResourceMainSpec {

    private String version;
    private ElementKind kind;
    private List<ResourceSpec>  spec;

    public static ResourceMainSpec getResourceMainSpec(String jsonStr){
        ResourceMainSpec resourceMainSpec = JSONObject.parseObject(jsonStr,ResourceMainSpec.class);
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        resourceMainSpec.setSpec(new ArrayList<>());
        ((JSONArray)((JSONObject)jsonObject.get("spec")).get("fileResources")).forEach((resource)-> {
            resourceMainSpec.getSpec().add(JSONObject.parseObject(((JSONObject)resource).toJSONString(),ResourceSpec.class));
        });
        return  resourceMainSpec;
    }


    public static JSONObject getResourceMainSpecJson(ResourceMainSpec resourceMainSpec){
        JSONObject jsonObject = JSONObject.from(resourceMainSpec);
        if (resourceMainSpec.getSpec() !=null && resourceMainSpec.getSpec().size()>0){
            JSONArray resourcesArray = new JSONArray();
            resourceMainSpec.getSpec().forEach((resource) ->{
                resourcesArray.add(JSONObject.from(resource));
            } );
            // Restores the nested shape, so two resources give {"spec":{"fileResources":[r1,r2]}},
            // while a null or empty list leaves the generic spec output in place.
            JSONObject spec = new JSONObject();
            spec.put("fileResources",resourcesArray);
            jsonObject.put("spec",spec);

        }
        // Kind is written as the string from ElementKind.getKind, so a null kind throws here.
        jsonObject.put("kind",resourceMainSpec.getKind().getKind());
        return jsonObject;
    }


    public String getVersion() {
        return this.version;
    }

    public ElementKind getKind() {
        return this.kind;
    }

    public List<ResourceSpec> getSpec() {
        return this.spec;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setKind(final ElementKind kind) {
        this.kind = kind;
    }

    public void setSpec(final List<ResourceSpec> spec) {
        this.spec = spec;
    }


}
