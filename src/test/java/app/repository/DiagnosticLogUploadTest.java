package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.diagnose4.DiagnosticLogHelper;
import app.net2.BaseResponse2;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.LocalWebServices;

/**
 * The diagnostic log job as SendDiagnosticLogActivity1 sends it (nothing in the program opens that
 * page, see README): a vehicle's log file, described
 * by DiagnosticLogHelper from the file and its info file, goes up with the user's description
 * through LogHistoryRepository, and the log service keeps the file with the vehicle's details.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticLogUploadTest {
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        db.config.ConfigDbManager.instance = null; // the config table of an earlier test is gone
        server = new LocalWebServices();
        server.startForApp(0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void logIsKeptByTheServiceWithTheVehicle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "DiagnosticLog/VW");
        dir.mkdirs();
        File log = new File(dir, "989890001234_VW_20261215.dat");
        Files.write(log.toPath(), "ECU 01 engine: read fault codes".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "989890001234_VW_20261215.info").toPath(),
                "vehicleMake=Volkswagen\nvehicleVin=WVWZZZ1KZAW000001\n".getBytes(StandardCharsets.UTF_8));

        BaseResponse2 reply = new LogHistoryRepository(app).upload(DiagnosticLogHelper.createLogFileInfo(log),
                "Engine will not start", "0", "EN", "3");

        assertEquals(0, reply.getCode());
        List<Path> kept;
        try (Stream<Path> files = Files.list(server.dataDir().resolve("logs"))) {
            kept = files.sorted().collect(Collectors.toList());
        }
        Path file = kept.stream().filter(p -> p.toString().endsWith("_989890001234_VW_20261215.dat")).findFirst()
                .orElseThrow(() -> new AssertionError("no log kept: " + kept));
        assertEquals("ECU 01 engine: read fault codes", new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        Path record = kept.stream().filter(p -> p.toString().endsWith(".json")).findFirst().get();
        String fields = new String(Files.readAllBytes(record), StandardCharsets.UTF_8);
        assertTrue(fields, fields.contains("WVWZZZ1KZAW000001"));
        assertTrue(fields, fields.contains("Engine will not start"));
    }
}
