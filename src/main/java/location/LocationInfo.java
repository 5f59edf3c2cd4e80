package location;

/**
 * A position of the device: latitude and longitude in degrees, when it was taken (milliseconds)
 * and, where the address is known, province, city, district and the full address.
 */
public class LocationInfo {
    private double lat;
    private double lon;
    private long locationTime;
    private String province;
    private String city;
    private String district;
    private String locationAddress;
    private String country;
    /** Where the position came from ("BD": the Baidu location service). */
    private String locationType;
    private String street;
    private String streetNumber;

    public LocationInfo() {
    }

    public LocationInfo(double lat, double lon, long locationTime) {
        this.lat = lat;
        this.lon = lon;
        this.locationTime = locationTime;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    /** The country of the position (its name as the geocoder gives it); null when not known. */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
