package remotechat;

/**
 * A remote-diagnosis command received over the chat connection: its id (answered by accept or
 * refuse) and the command name ("web_tech_control_hw"...).
 */
public class RemoteCommand {
    public String id;
    public String cmd;
    /** The serial number of the connector the command is about (the chat's series id). */
    public String serialNum;

    public RemoteCommand() {
    }

    public RemoteCommand(String id, String cmd) {
        this.id = id;
        this.cmd = cmd;
    }
}
