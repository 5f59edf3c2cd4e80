package diagnose;

// Stand-in of the device: the vehicle behind the diagnostic connector. Reads the small data file
// beside this class (vehicle-data.txt; the system property vehicle.data names another) that both
// halves of the stand-in use: ConnectorStandIn answers for the control units with it,
// VehicleSoftwareService takes the names and texts of its screens from it. The "pin" records are
// the voltages on the pins of the vehicle's OBD socket, which the connector measures.

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class VehicleData {

    public static final String DEFAULT_FILE = "stubs/diagnose/vehicle-data.txt";

    /** A control unit: its address on the vehicle bus and what it holds. */
    public static final class Ecu {
        public final int address;
        public final String name;
        public final List<Dtc> dtcs = new ArrayList<>();
        public final List<LiveItem> liveItems = new ArrayList<>();
        public final List<Function> functions = new ArrayList<>();
        public final List<Module> modules = new ArrayList<>();
        public final List<Actuator> actuators = new ArrayList<>();
        public final List<Monitor> monitors = new ArrayList<>();

        Ecu(int address, String name) {
            this.address = address;
            this.name = name;
        }

        public Dtc dtc(String code) {
            for (Dtc dtc : dtcs) {
                if (dtc.code.equalsIgnoreCase(code)) {
                    return dtc;
                }
            }
            return null;
        }

        public LiveItem liveItem(int id) {
            for (LiveItem item : liveItems) {
                if (item.id == id) {
                    return item;
                }
            }
            return null;
        }

        public Module module(int number) {
            for (Module module : modules) {
                if (module.number == number) {
                    return module;
                }
            }
            return null;
        }

        public Actuator actuator(int id) {
            for (Actuator actuator : actuators) {
                if (actuator.id == id) {
                    return actuator;
                }
            }
            return null;
        }

        public Function function(int id) {
            for (Function function : functions) {
                if (function.id == id) {
                    return function;
                }
            }
            return null;
        }
    }

    public static final class Dtc {
        public final String code;
        public final String text;
        public final int status;

        Dtc(String code, String text, int status) {
            this.code = code;
            this.text = text;
            this.status = status;
        }
    }

    public static final class LiveItem {
        public final int id;
        public final String name;
        public final String unit;
        public final double scale;
        public final double offset;
        public final double lowest;
        public final double highest;
        public final double period;

        LiveItem(String[] f) {
            id = Integer.parseInt(f[2], 16);
            name = f[3];
            unit = f[4];
            scale = Double.parseDouble(f[5]);
            offset = Double.parseDouble(f[6]);
            lowest = Double.parseDouble(f[7]);
            highest = Double.parseDouble(f[8]);
            period = Double.parseDouble(f[9]);
        }

        /** The value at t seconds: from lowest up to highest and back in one period. */
        public double valueAt(double t) {
            double phase = (1 - Math.cos(2 * Math.PI * t / period)) / 2;
            return lowest + (highest - lowest) * phase;
        }

        /** The two bytes the control unit sends for a value. */
        public int encode(double value) {
            return (int) Math.max(0, Math.min(0xFFFF, Math.round((value - offset) / scale)));
        }

        public double decode(int raw) {
            return raw * scale + offset;
        }

        /** The value as text, with as many decimals as the scale has. */
        public String format(double value) {
            int decimals = scale >= 1 ? 0 : (int) Math.ceil(-Math.log10(scale) - 1e-9);
            return String.format(java.util.Locale.US, "%." + decimals + "f", value);
        }
    }

    public static final class Function {
        public final int id;
        public final String name;
        public final String precondition;
        public final int seconds;

        Function(String[] f) {
            id = Integer.parseInt(f[2], 16);
            name = f[3];
            precondition = f[4];
            seconds = Integer.parseInt(f[5]);
        }
    }

    /** A part the control unit drives, which an active test switches between its states. */
    public static final class Actuator {
        public final int id;
        public final String name;
        public final String[] states;

        Actuator(String[] f) {
            id = Integer.parseInt(f[2], 16);
            name = f[3];
            states = f[4].split(",");
        }
    }

    /** A module of the high voltage battery: its volts and temperature now, and the volts it should have. */
    public static final class Module {
        public final int number;
        public final double volts;
        public final int celsius;
        public final double lowest;
        public final double highest;

        Module(String[] f) {
            number = Integer.parseInt(f[2]);
            volts = Double.parseDouble(f[3]);
            celsius = Integer.parseInt(f[4]);
            lowest = Double.parseDouble(f[5]);
            highest = Double.parseDouble(f[6]);
        }
    }

    /**
     * An emission monitor of the engine control unit (SAE J1979 mode 01 PID 01): its place in
     * NAMES is its bit there (0-2 in byte B, 3-10 as bits 0-7 of bytes C and D), and whether its
     * test has run to the end since the codes were last cleared.
     */
    public static final class Monitor {
        public static final String[] NAMES = {"Misfire", "Fuel system", "Comprehensive components",
                "Catalyst", "Heated catalyst", "Evaporative system", "Secondary air system",
                "A/C refrigerant", "Oxygen sensor", "Oxygen sensor heater", "EGR system"};
        public final int bit;
        public final boolean complete;

        Monitor(String[] f) throws IOException {
            bit = java.util.Arrays.asList(NAMES).indexOf(f[2]);
            if (bit < 0) {
                throw new IOException("no monitor " + f[2]);
            }
            complete = "complete".equals(f[3]);
        }
    }

    /** The vehicle's VIN, which a control unit holds, and the vehicle software, model and year for it. */
    public static final class Vin {
        public final int address;
        public final String vin;
        public final String softId;
        public final String model;
        public final String year;

        Vin(String[] f) {
            address = Integer.parseInt(f[1], 16);
            vin = f[2];
            softId = f[3];
            model = f[4];
            year = f[5];
        }
    }

    public final List<Ecu> systems = new ArrayList<>();
    /** The "vin" records: the VIN of the vehicle (and what fits it). */
    public final List<Vin> vins = new ArrayList<>();
    /** Volts on the pins of the OBD socket (1 to 16) that carry any; the others read 0. */
    public final java.util.Map<Integer, Double> pinVolts = new java.util.TreeMap<>();

    public Ecu system(int address) {
        for (Ecu system : systems) {
            if (system.address == address) {
                return system;
            }
        }
        return null;
    }

    /** The data file named by the system property vehicle.data, else the one beside this class. */
    public static VehicleData load() throws IOException {
        return load(System.getProperty("vehicle.data", DEFAULT_FILE));
    }

    public static VehicleData load(String file) throws IOException {
        VehicleData data = new VehicleData();
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                if (f[0].equals("system")) {
                    data.systems.add(new Ecu(Integer.parseInt(f[1], 16), f[2]));
                    continue;
                }
                if (f[0].equals("pin")) {
                    data.pinVolts.put(Integer.parseInt(f[1]), Double.parseDouble(f[2]));
                    continue;
                }
                Ecu system = data.system(Integer.parseInt(f[1], 16));
                if (system == null) {
                    throw new IOException("no system " + f[1] + " for: " + line);
                }
                switch (f[0]) {
                    case "dtc":
                        system.dtcs.add(new Dtc(f[2], f[3], Integer.parseInt(f[4], 16)));
                        break;
                    case "live":
                        system.liveItems.add(new LiveItem(f));
                        break;
                    case "function":
                        system.functions.add(new Function(f));
                        break;
                    case "actuator":
                        system.actuators.add(new Actuator(f));
                        break;
                    case "module":
                        system.modules.add(new Module(f));
                        break;
                    case "monitor":
                        system.monitors.add(new Monitor(f));
                        break;
                    case "vin":
                        data.vins.add(new Vin(f));
                        break;
                    default:
                        throw new IOException("unknown record: " + line);
                }
            }
        }
        return data;
    }

    // ---- fault code numbers (SAE J2012: letter in the two top bits, then the digits) ----

    /** "P0301" as the three bytes a control unit sends (the third, the failure type, is 0). */
    public static byte[] encodeDtc(String code) {
        int letter = "PCBU".indexOf(Character.toUpperCase(code.charAt(0)));
        int number = Integer.parseInt(code.substring(1), 16);
        return new byte[]{(byte) ((letter << 6) | (number >> 8)), (byte) number, 0};
    }

    public static String decodeDtc(byte high, byte low) {
        int letter = (high & 0xC0) >> 6;
        return "PCBU".charAt(letter) + String.format("%04X", ((high & 0x3F) << 8) | (low & 0xFF));
    }
}
