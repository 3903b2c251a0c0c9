package jalnovik.matrixcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void eachButtonOpensItsCalculator() {
        Activity start = Robolectric.buildActivity(StartScreen.class).setup().get();
        Object[][] buttons = {
                {R.id.onBtnMatrixAdditionClick, matrixCalculator.class},
                {R.id.onBtnMatrixSubtractionClick, matrixCalculator.class},
                {R.id.onBtnMatrixMultiplicationClick, matrixCalculator.class},
                {R.id.onBtnMatrixCofactorClick, CofactorCalculator.class},
                {R.id.onBtnMatrixDeterminantClick, DeterminantCalculator.class},
                {R.id.onBtnMatrixInverseClick, InverseCalculator.class},
                {R.id.onBtnMatrixSquareClick, SquareCalculator.class},
                {R.id.onBtnMatrixTransposeClick, TransposeCalculator.class},
        };
        for (Object[] button : buttons) {
            start.findViewById((Integer) button[0]).performClick();
            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
            Activity calculator = Robolectric.buildActivity((Class<? extends Activity>) button[1], next).setup().get();
            assertNotNull(calculator.findViewById(R.id.r55));
        }
    }
}
