package event;

/** Channel of the home tabs: 4117 carries the index of the tab tapped. */
public class HomeTabEvent extends EventBus {
}
