package alo360.vn.aloloader.data.models.settings;

import java.util.LinkedHashMap;

/**
 * The "CameraConfig" object inside a CameraConfig entry. Nothing in the app reads single keys of
 * it, so it keeps every key the server sends, in order, and Gson writes them back unchanged to the
 * CameraData preference.
 */
public class DetailsCameraConfig extends LinkedHashMap<String, Object> {
}
