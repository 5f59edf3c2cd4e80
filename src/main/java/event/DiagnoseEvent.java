package event;

/** Channel of a running diagnosis: 4113 shows the loading dialog, 4114 dismisses it. */
public class DiagnoseEvent extends EventBus {
}
