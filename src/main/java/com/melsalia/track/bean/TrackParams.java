/*
 * Represents one log row: a fixed event time, a few named fields, and two JSON objects of
 * properties and content. toJson and fromJson turn a row into the text DatabaseManager stores and
 * back again, and fromJson gives the read row its database id. checkParams decides whether a built
 * row is complete.
 */
package com.melsalia.track.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 一条埋点日志
 */
public class TrackParams {

    /**
     * Enum names are written into the stored JSON and read back with valueOf, so renaming a
     * constant makes older stored rows fail to load.
     */
    public enum Project {joysdk}

    public enum EventLevel {info, warning, error}

    public enum EventProperties {
        event_unique_id, username, server_id, server_name, role_id, role_name, role_level, vip_level,
        cp_order_id, order_id, product_id, product_name
    }

    /**
     * Zero until fromJson sets the database id; delete matches rows by this value.
     */
    private long id;
    private final long eventTime;
    private Project project;
    private String codeWhere;
    private String eventName;
    private EventLevel eventLevel;
    private String subEventName;
    private String subEventDesc;
    private String accountID;
    private JSONObject eventProperties = new JSONObject();
    private JSONObject eventContent = new JSONObject();

    public TrackParams() {
        // Stamps the row with the current time in milliseconds; the time cannot change afterward.
        this(System.currentTimeMillis());
    }

    public TrackParams(long eventTime) {
        this.eventTime = eventTime;
    }

    public static String buildUniqueID() {
        return UUID.randomUUID().toString();
    }

    /**
     * A row can be stored once it has an event name, a level and a project.
     */
    public boolean checkParams() {
        // codeWhere, accountID and the sub-event fields may be left empty.
        return !TextUtils.isEmpty(eventName) && eventLevel != null && project != null;
    }

    public void addEventProperties(EventProperties key, Object value) {
        put(eventProperties, key.name(), value);
    }

    public void addEventContent(String key, Object value) {
        put(eventContent, key, value);
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            // Null becomes JSONObject.NULL so the key stays present. Numbers, booleans and strings
            // keep their JSON types, and any other object, such as an enum or a list, is stored as
            // its toString text.
            object.put(key, value == null ? JSONObject.NULL : value instanceof Number || value instanceof Boolean
                    || value instanceof String ? value : value.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getFormatEventTime() {
        // Formats in the default time zone, the same zone getZoneOffset reports; Locale.US keeps
        // the text from varying with the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        return format.format(new Date(eventTime));
    }

    /**
     * The default time zone's offset at the event time, in hours.
     */
    public double getZoneOffset() {
        // The offset in milliseconds divided by 3600000.0 gives hours with fractions: UTC+8 gives
        // 8.0 and UTC+5:30 gives 5.5. Any daylight saving in force at the event time is included.
        return TimeZone.getDefault().getOffset(eventTime) / 3600000.0;
    }

    /**
     * The event_unique_id property, the column rows are selected by.
     */
    public String getUniqueID() {
        // optString returns "" when the property was never added.
        return eventProperties.optString(EventProperties.event_unique_id.name());
    }

    /**
     * The whole row as JSON, as DatabaseManager stores it.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("eventTime", eventTime);
            // JSONObject.put with a null value removes the key, so unset fields are simply absent
            // from the text.
            json.put("project", project == null ? null : project.name());
            json.put("codeWhere", codeWhere);
            json.put("eventName", eventName);
            json.put("eventLevel", eventLevel == null ? null : eventLevel.name());
            json.put("subEventName", subEventName);
            json.put("subEventDesc", subEventDesc);
            json.put("accountID", accountID);
            json.put("properties", eventProperties);
            json.put("content", eventContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static TrackParams fromJson(long id, String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        // eventTime, properties and content are required, and getLong or getJSONObject throws when
        // one is missing; an unknown project or level name makes valueOf throw
        // IllegalArgumentException.
        TrackParams params = new TrackParams(json.getLong("eventTime"));
        params.id = id;
        params.project = json.isNull("project") ? null : Project.valueOf(json.getString("project"));
        // optString with a null fallback keeps absent fields null, matching the keys that toJson
        // leaves out.
        params.codeWhere = json.optString("codeWhere", null);
        params.eventName = json.optString("eventName", null);
        params.eventLevel = json.isNull("eventLevel") ? null : EventLevel.valueOf(json.getString("eventLevel"));
        params.subEventName = json.optString("subEventName", null);
        params.subEventDesc = json.optString("subEventDesc", null);
        params.accountID = json.optString("accountID", null);
        params.eventProperties = json.getJSONObject("properties");
        params.eventContent = json.getJSONObject("content");
        return params;
    }

    public long getId() {
        return id;
    }

    public long getEventTime() {
        return eventTime;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getCodeWhere() {
        return codeWhere;
    }

    public void setCodeWhere(String codeWhere) {
        this.codeWhere = codeWhere;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public EventLevel getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(EventLevel eventLevel) {
        this.eventLevel = eventLevel;
    }

    public String getSubEventName() {
        return subEventName;
    }

    public void setSubEventName(String subEventName) {
        this.subEventName = subEventName;
    }

    public String getSubEventDesc() {
        return subEventDesc;
    }

    public void setSubEventDesc(String subEventDesc) {
        this.subEventDesc = subEventDesc;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public JSONObject getEventProperties() {
        return eventProperties;
    }

    public JSONObject getEventContent() {
        return eventContent;
    }

    @Override
    public String toString() {
        return toJson();
    }
}
