package control;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label that shows its icon scaled to fit inside its border, keeping the icon's proportions and
 * centring it. The icon itself is not replaced, so a binding on "icon" still sees the original.
 * Only the picture is painted, not the label text.
 */
public class ImageLabel extends JLabel {

    @Override
    protected void paintComponent(Graphics g) {
        // An opaque label must paint its whole area itself. When the proportions differ, the
        // scaled picture leaves bands on two sides.
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        Icon icon = getIcon();
        // An icon with no size gives no usable scale, because its ratio would divide by zero.
        if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
            return;
        }
        Insets insets = getInsets();
        int width = getWidth() - insets.left - insets.right;
        int height = getHeight() - insets.top - insets.bottom;
        if (width <= 0 || height <= 0) {
            return;
        }
        // The smaller ratio makes the whole picture fit; a small picture is enlarged as well.
        double scale = Math.min((double) width / icon.getIconWidth(), (double) height / icon.getIconHeight());
        // For a 200x100 area and a 50x50 icon the scale is min(4, 2) = 2, so it is drawn 100x100
        // at x = left + 50.
        double x = insets.left + (width - icon.getIconWidth() * scale) / 2;
        double y = insets.top + (height - icon.getIconHeight() * scale) / 2;
        // Translate, scale and the hint go on a copy of the graphics, so the border and later
        // painting are not affected.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g2.translate(x, y);
            g2.scale(scale, scale);
            icon.paintIcon(this, g2, 0, 0);
        } finally {
            g2.dispose();
        }
    }

}
