package apl.compact.app;

/** What the tab host's radio buttons call to switch tabs. */
public interface CommonTabActivityOnCheckedChangeListener {
	void setCurrentTab(int currentID);
}
