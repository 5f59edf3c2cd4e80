package event;

/** Channel of the home tabs: 4117 carries the icon resource id (as text) of the home item whose edit badge was tapped. */
public class HomeTabEvent extends EventBus {
}
