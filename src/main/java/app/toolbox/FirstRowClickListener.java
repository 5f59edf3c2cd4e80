/*
 * Forwards each item click from the first tool row to HomePageFragment.onToolItemClicked, which
 * picks the tool from the cell's label; the position is not used.
 */
package app.toolbox;

import android.view.View;

import com.renvenix.x431pro.widget.HomeItemFactory;

public final class FirstRowClickListener implements HomeItemFactory.ItemClickListener{
	public final HomePageFragment homeFragment;

	public FirstRowClickListener(HomePageFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public final void onItemClick(int pos, View view) {
		HomePageFragment.onToolItemClicked(homeFragment, view);
	}
}
