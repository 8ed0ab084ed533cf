/*
 * Copies the wheel's current selection into the popup's selectedLocation, where the submit button
 * reads it.
 */
package com.cytevan.ui.base;

import java.util.Map;

class LocationSelectAdapter implements LocationWheel.LocationSelectListener {

    LocationSelectAdapter(LocationPopup locationPopup) {
        this.popup = locationPopup;
    }

    @Override
    public void onLocationSelected(Map<String, String> locations) {
        // Clearing first means a key missing from this event is dropped from the result instead of
        // keeping an older value.
        popup.selectedLocation.clear();
        if (locations.containsKey("Province")) {
            // Appending "" turns each value into a String, so a null value becomes the text
            // "null".
            popup.selectedLocation.put("Province", locations.get("Province") + "");
        }
        if (locations.containsKey("City")) {
            popup.selectedLocation.put("City",
                    locations.get("City") + "");
        }

        if (locations.containsKey("District")) {
            popup.selectedLocation.put("District",
                    locations.get("District") + "");
        }
        if (locations.containsKey("DiallingCode")) {
            popup.selectedLocation.put("DiallingCode",
                    locations.get("DiallingCode") + "");
        }
    }

    final LocationPopup popup;
}
