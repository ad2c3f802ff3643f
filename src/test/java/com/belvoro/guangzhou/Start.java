package com.belvoro.guangzhou;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app under Robolectric, its host here: prints the tab and fragment showing, saves target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		GuangZhouMainActivity a = GuangZhouMainActivityTest.launch().get();
		System.out.println("tab: " + a.getResources().getResourceEntryName(GuangZhouMainActivity.checkId) + ", fragment: " + a.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getClass().getSimpleName());
		View root = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
	}
}
