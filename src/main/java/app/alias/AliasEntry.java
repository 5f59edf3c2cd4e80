package app.alias;

/**
 * One pair of the server's alias list for vehicle software: the vehicle (package) name and the
 * common name it stands for. VehicleDiagnoseHelper builds the list from "common:vehicle" pairs.
 */
public class AliasEntry {
    public String commonName;
    public String vehicleName;

    public String getCommonName() {
        return commonName;
    }

    public String getVehicleName() {
        return vehicleName;
    }
}
