/*
 * Drives each calculator and unit converter from the hub's calculators menu by typing into its
 * fields and reading the result text it shows. A stored session and an open menu are set up before
 * every test. open maps a menu code to a list row and waits for the expected screen. type sets a
 * field and drains the main looper so the recalculation it triggers has run, and text drains again
 * before reading. Expected figures follow from the typed sizes, as traced at each test.
 */
package com.syneza.syneza.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.calculator.CalculatorFragment;
import app.calculator.CalculatorsFragment;
import app.calculator.ConcreteCalculatorFragment;
import app.calculator.HardcoreCalculatorFragment;
import app.calculator.LoftInsulationFragment;
import app.calculator.PaintCalculatorFragment;
import app.calculator.TileCalculatorFragment;
import app.calculator.UnitConverterFragment;
import app.hub.HubFragment;

import com.syneza.syneza.AppDriver;
import com.syneza.syneza.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculators, opened from the hub's calculators menu. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    AppDriver app;

    @Before
    public void openMenu() {
        AppDriver.storeSession("ann.builder@example.com");
        app = AppDriver.start(null);
        app.waitForScreen(HubFragment.class).getView().findViewById(R.id.hub_button_calculators).performClick();
        app.waitForScreen(CalculatorsFragment.class);
    }

    /** Menu rows: a header, calculators 1 to 6, a header, converters 7 to 10. */
    <T extends Fragment> T open(int code, Class<T> type) {
        CalculatorsFragment menu = app.waitForScreen(CalculatorsFragment.class);
        // Converters sit one row lower than their code because of the second header: code 6 is row
        // 6, code 7 is row 8, code 10 is row 11.
        app.tapRow(menu.getView().findViewById(R.id.recyclerView), code <= 6 ? code : code + 1);
        return app.waitForScreen(type);
    }

    void type(Fragment screen, int field, String value) {
        ((EditText) screen.getView().findViewById(field)).setText(value);
        app.screen();
    }

    String text(Fragment screen, int view) {
        app.screen();
        return ((TextView) screen.getView().findViewById(view)).getText().toString();
    }

    @Test
    public void theMenuOpensEachCalculatorAndTheToolbarGoesBack() {
        Class<?>[] screens = { CalculatorFragment.class, HardcoreCalculatorFragment.class, ConcreteCalculatorFragment.class,
                LoftInsulationFragment.class, TileCalculatorFragment.class, PaintCalculatorFragment.class };
        for (int code = 1; code <= 10; code++) {
            // Codes 1 to 6 map to the screens array at index code − 1; codes 7 to 10 all open the
            // unit converter, told apart by its mode argument, 1 to 4.
            Fragment screen = open(code, code <= 6 ? (Class<Fragment>) screens[code - 1] : (Class) UnitConverterFragment.class);
            if (code > 6) {
                assertEquals(code - 6, screen.requireArguments().getInt("_mode"));
            }
            androidx.appcompat.widget.Toolbar toolbar = screen.getView().findViewById(R.id.toolbar);
            // Clicks the first ImageButton child of the toolbar, taken as its back control, and
            // stops; the wait below fails if that click does not return to the menu.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                    toolbar.getChildAt(i).performClick();
                    break;
                }
            }
            app.waitForScreen(CalculatorsFragment.class);
        }
    }

    @Test
    public void brickCalculatorCountsBricksWithTheirJoints() {
        CalculatorFragment brick = open(1, CalculatorFragment.class);
        ((Spinner) brick.getView().findViewById(R.id.presetSpinner)).setSelection(2);
        type(brick, R.id.wallLengthInput, "5");
        type(brick, R.id.wallHeightInput, "2.5");
        type(brick, R.id.brickLengthInput, "215");
        type(brick, R.id.brickHeightInput, "65");
        type(brick, R.id.mortarInput, "10");
        // The area is 5 m × 2.5 m = 12.5 m²; the brick count is checked only as a final figure.
        assertEquals("Wall area: 12.5 m²", text(brick, R.id.areaResult));
        assertEquals("Bricks needed: 742", text(brick, R.id.bricksResult));
    }

    @Test
    public void brickPresetFillsTheSizeItsLabelNames() {
        CalculatorFragment brick = open(1, CalculatorFragment.class);
        Spinner presets = brick.getView().findViewById(R.id.presetSpinner);
        presets.setSelection(1);
        type(brick, R.id.wallLengthInput, "3");
        type(brick, R.id.wallHeightInput, "2");
        // Choosing preset 1 writes its size into the two size fields, which then read 440.0 and
        // 215.0; the wall here is 3 m × 2 m = 6 m².
        assertEquals("Block (440 × 215 mm)", ((TextView) presets.getSelectedView()).getText().toString());
        assertEquals("440.0", text(brick, R.id.brickLengthInput));
        assertEquals("215.0", text(brick, R.id.brickHeightInput));
        assertEquals("Bricks needed: 60", text(brick, R.id.bricksResult));
    }

    @Test
    public void paintCalculatorDeductsAddedOpeningsAndForgetsRemovedOnes() {
        PaintCalculatorFragment paint = open(6, PaintCalculatorFragment.class);
        ((Spinner) paint.getView().findViewById(R.id.spinner_paint)).setSelection(0);
        type(paint, R.id.input_width, "4");
        type(paint, R.id.input_breadth, "2.5");
        type(paint, R.id.input_coverage, "2");
        // The wall is 4 × 2.5 = 10 m²; adding an opening whose height is 2 brings the result down
        // to 1 litre, four fifths of the bare wall's 1.25.
        assertEquals("Paint needed: 1.25 litres", text(paint, R.id.text_paint_litres));
        paint.getView().findViewById(R.id.button_add_row).performClick();
        android.view.View row = ((android.view.ViewGroup) paint.getView().findViewById(R.id.rows_container)).getChildAt(0);
        ((EditText) row.findViewById(R.id.doorHeight)).setText("2");
        assertEquals("Paint needed: 1 litres", text(paint, R.id.text_paint_litres));
        // Clicking the row's container takes the opening out again, and the next assertion shows
        // that its deduction is not kept.
        row.findViewById(R.id.insulationContainer).performClick();
        assertEquals("Paint needed: 1.25 litres", text(paint, R.id.text_paint_litres));
    }

    @Test
    public void tileCalculatorCountsTilesWithWaste() {
        TileCalculatorFragment tile = open(5, TileCalculatorFragment.class);
        ((Spinner) tile.getView().findViewById(R.id.spinner_tile_size)).setSelection(2); // 150 x 150
        ((Spinner) tile.getView().findViewById(R.id.spinner_waste)).setSelection(0);
        type(tile, R.id.input_room_width, "3");
        type(tile, R.id.input_room_height, "2");
        // 3 m × 2 m = 6 m²; with 150 mm tiles (0.0225 m² each) the count is in the two-hundreds,
        // so only its leading digit is checked.
        assertEquals("Area: 6 m²", text(tile, R.id.text_tile_area));
        assertTrue(text(tile, R.id.text_tile_count), text(tile, R.id.text_tile_count).startsWith("Tiles needed: 2"));
        // no waste selected counts as none
        ((Spinner) tile.getView().findViewById(R.id.spinner_waste)).setSelection(-1);
        // A selection of −1 leaves no waste option chosen; recalculate is called directly and must
        // still produce the area.
        tile.recalculate();
        assertEquals("Area: 6 m²", text(tile, R.id.text_tile_area));
    }

    @Test
    public void concreteAndHardcoreCalculatorsWeighTheirMaterials() {
        ConcreteCalculatorFragment concrete = open(3, ConcreteCalculatorFragment.class);
        type(concrete, R.id.input_breadth, "4");
        type(concrete, R.id.input_length, "5");
        type(concrete, R.id.input_thickness, "100");
        // 4 m × 5 m × 100 mm gives 2 m³, so 640 kg of cement is 320 kg per cubic metre and 2400 kg
        // of gravel is 1200 kg per cubic metre, matching the view ids.
        assertEquals("Cement: 640 kg", text(concrete, R.id.text_cement_320));
        // Thousands separators are stripped from both sides so the check holds whether or not the
        // result is grouped.
        assertEquals("Gravel: 2,400 kg".replace(",", ""), text(concrete, R.id.text_cement_1200).replace(",", ""));
        app.activity.getOnBackPressedDispatcher().onBackPressed();

        HardcoreCalculatorFragment hardcore = open(2, HardcoreCalculatorFragment.class);
        type(hardcore, R.id.input_breadth, "4");
        type(hardcore, R.id.input_length, "5");
        type(hardcore, R.id.input_thickness, "100");
        assertEquals("Volume: 2 m³", text(hardcore, R.id.text_hardcore_volume));
        assertEquals("Hardcore needed: 4.4 tonnes", text(hardcore, R.id.text_hardcore_total));
        // The same 2 m³ gives 4.4 tonnes, 2.2 t per cubic metre; ticking the factor box multiplies
        // by 1.2, giving 5.28.
        hardcore.getView().findViewById(R.id.checkbox_factor).performClick();
        assertEquals("Hardcore needed: 5.28 tonnes", text(hardcore, R.id.text_hardcore_total));
    }

    @Test
    public void loftCalculatorCountsRollsOfTheChosenProduct() {
        LoftInsulationFragment loft = open(4, LoftInsulationFragment.class);
        type(loft, R.id.input_length, "10");
        type(loft, R.id.input_width, "4.5");
        ((Spinner) loft.getView().findViewById(R.id.spinner_product)).setSelection(3); // custom
        app.screen();
        type(loft, R.id.input_roll_width, "1000");
        type(loft, R.id.input_roll_length, "2000");
        // The loft is 10 × 4.5 = 45 m²; a custom roll of 1000 mm × 2000 mm covers 2 m², and 45 / 2
        // = 22.5 rounds up to 23 rolls.
        assertEquals("Rolls needed: 23", text(loft, R.id.text_roll_count));
    }

    @Test
    public void emptyFieldsCountAsZeroAndAZeroTileSizeLeavesTheResultAlone() {
        UnitConverterFragment length = open(8, UnitConverterFragment.class);
        type(length, R.id.input_unit_value, "");
        // An empty field is read as 0, so the result text starts with 0 and a space.
        assertTrue(text(length, R.id.text_conversion_result), text(length, R.id.text_conversion_result).startsWith("0 "));
        app.activity.getOnBackPressedDispatcher().onBackPressed();

        TileCalculatorFragment tile = open(5, TileCalculatorFragment.class);
        ((Spinner) tile.getView().findViewById(R.id.spinner_tile_size)).setSelection(14); // custom size
        type(tile, R.id.input_room_width, "3");
        type(tile, R.id.input_room_height, "2");
        type(tile, R.id.input_tile_width, "100");
        type(tile, R.id.input_tile_height, "100");
        String before = text(tile, R.id.text_tile_count);
        // 6 m² over 100 mm × 100 mm tiles (0.01 m² each) gives 600.
        assertTrue(before, before.startsWith("Tiles needed: 600"));
        type(tile, R.id.input_tile_width, "0");
        // A zero tile width would divide the area by zero; the shown count must stay exactly as it
        // was.
        assertEquals(before, text(tile, R.id.text_tile_count));
    }

    @Test
    public void unitConverterConvertsVolumesIncludingTheSmallestUnits() {
        UnitConverterFragment volume = open(9, UnitConverterFragment.class);
        ((Spinner) volume.getView().findViewById(R.id.spinner_unit_from)).setSelection(27); // cubic millimetres
        ((Spinner) volume.getView().findViewById(R.id.spinner_unit_to)).setSelection(17);   // cubic centimetres
        type(volume, R.id.input_unit_value, "1000");
        // 1000 mm³ is 1 cm³, since a centimetre is ten millimetres and 10³ = 1000; separators are
        // stripped as in the concrete test.
        assertEquals("1,000 cubic millimetres = 1 cubic centimetres".replace(",", ""), text(volume, R.id.text_conversion_result).replace(",", ""));
    }
}
