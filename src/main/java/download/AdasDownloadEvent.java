package download;

import event.EventBus;

/** The bus on which the ADAS data download screen reports that its downloads have finished (event 10066325). */
public class AdasDownloadEvent extends EventBus {
}
