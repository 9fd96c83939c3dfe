/*
 * Checks the product screen and the two screens it opens: each control of ProductDetails must
 * start the right activity with the product's extras, an empty specification must give a toast
 * instead, DescriptionDetails shows its text and closes, and Fullscreen loads a real image from
 * the test server.
 */
package reuben.android.hospitech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
	/**
	 * The image and specification link prefixes, read from the app's strings so that the extras
	 * match what ProductList builds.
	 */
	private final String images = RuntimeEnvironment.getApplication().getString(R.string.productimagelink);
	private final String specifications = RuntimeEnvironment.getApplication().getString(R.string.specificationimagelink);

	/** The product as ProductList hands it on. */
	private ProductDetails open(String specification) {
		// The speci extra is the specification link plus a file name; with an empty name it is the
		// bare link, which the screen treats as no specification.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class)
				.putExtra("image", images + "bed.png").putExtra("proname", "Hospital bed")
				.putExtra("description", "Three-section bed").putExtra("speci", specifications + specification)
				.putExtra("email", "sales@example.com").putExtra("phonenumber", "5550100");
		return Robolectric.buildActivity(ProductDetails.class, intent).setup().get();
	}

	/**
	 * Clicks the view and returns the intent of the next started activity, or null if the click
	 * started none.
	 */
	private Intent click(ProductDetails details, int id) {
		details.findViewById(id).performClick();
		return shadowOf(details).getNextStartedActivity();
	}

	@Test
	public void showsTheProductAndOpensEachOfItsScreens() {
		ProductDetails details = open("bed-sheet.png");
		assertEquals("Hospital bed", App.text(details, R.id.title));
		// The product name shows both in the title view and as the activity title.
		assertEquals("Hospital bed", details.getTitle().toString());

		Intent description = click(details, R.id.description);
		assertEquals(DescriptionDetails.class.getName(), description.getComponent().getClassName());
		assertEquals("Three-section bed", description.getStringExtra("description"));

		Intent specification = click(details, R.id.specifiction);
		assertEquals(Fullscreen.class.getName(), specification.getComponent().getClassName());
		assertEquals(specifications + "bed-sheet.png", specification.getStringExtra("image"));

		Intent image = click(details, R.id.details_image);
		assertEquals(Fullscreen.class.getName(), image.getComponent().getClassName());
		assertEquals(images + "bed.png", image.getStringExtra("image"));

		Intent sms = click(details, R.id.sms);
		assertEquals(MessageSend.class.getName(), sms.getComponent().getClassName());
		assertEquals("Hospital bed", sms.getStringExtra("productname"));
		assertEquals("5550100", sms.getStringExtra("phonenumber"));

		Intent enquiry = click(details, R.id.send_enquiry);
		assertEquals(EnquiryForm.class.getName(), enquiry.getComponent().getClassName());
		assertEquals("Hospital bed", enquiry.getStringExtra("productname"));
		assertEquals("sales@example.com", enquiry.getStringExtra("emailid"));

		// Calling asks first: the click starts nothing until the dialog's positive button is
		// pressed, which then starts ACTION_CALL to tel: plus the phonenumber extra.
		assertNull(click(details, R.id.call_now));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
	}

	@Test
	public void aProductWithoutSpecificationSaysSo() {
		ProductDetails details = open("");
		// Without a specification, no Fullscreen starts and the toast says why.
		assertNull(click(details, R.id.specifiction));
		assertEquals("Sorry, No Specification Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void descriptionShowsTheTextAndCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DescriptionDetails.class)
				.putExtra("description", "Three-section bed");
		DescriptionDetails description = Robolectric.buildActivity(DescriptionDetails.class, intent).setup().get();
		assertEquals("Three-section bed", App.text(description, R.id.title));
		description.findViewById(R.id.close).performClick();
		assertTrue(description.isFinishing());
	}

	@Test
	public void fullscreenShowsTheImageOfItsExtra() throws Exception {
		try (CatalogueServer server = new CatalogueServer()) {
			// A 30 by 20 PNG served under the product image link; the width check of 30 proves
			// that the shown bitmap was decoded from this body and is not the splash placeholder.
			server.answer(R.string.productimagelink, "large.png", CatalogueServer.png(30, 20));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), Fullscreen.class)
					.putExtra("image", images + "large.png");
			Fullscreen fullscreen = Robolectric.buildActivity(Fullscreen.class, intent).setup().get();
			// Fullscreen sets a bare ImageView as its content, so it is the content frame's first
			// child.
			ImageView image = (ImageView) ((ViewGroup) fullscreen.findViewById(android.R.id.content)).getChildAt(0);
			// The loader fetches and decodes away from the main thread, so the test polls until a
			// BitmapDrawable appears.
			App.await(() -> image.getDrawable() instanceof BitmapDrawable);
			assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		}
	}
}
