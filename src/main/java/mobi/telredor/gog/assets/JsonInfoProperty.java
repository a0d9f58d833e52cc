/*
 * Holds float layout values exposed through getters: paddings and scales for name, description and
 * line text, plus paddings and column and row counts for a matrix. Every field starts at 0. Apart
 * from text_lines_padding_x, no method here writes a field, so any other value must arrive through
 * direct access to the private fields.
 */
package mobi.telredor.gog.assets;

public class JsonInfoProperty {
    private float text_name_padding_x;
    private float text_name_padding_y;
    /**
     * The capital S here and in its getter differs from the other scale fields. Anything matching
     * fields by name must use this exact spelling.
     */
    private float text_name_Scale;
    private float text_description_padding_x;
    private float text_description_padding_y;
    private float text_description_scale;
    private float text_lines_padding_x;
    private float text_lines_padding_y;
    private float text_lines_padding_y_first;
    private float text_lines_scale;
    private float matrix_on_page;
    private float matrix_padding_x;
    private float matrix_padding_y;
    private float text_matrix_padding_x;
    private float text_matrix_padding_y;
    /**
     * The column and row counts are stored as floats, so code that uses them as counts has to
     * compare against or cast from a float.
     */
    private float matrix_number_col;
    private float matrix_number_row;
    private float matrix_padding_y_first;

    public float getText_name_padding_x() {
        return text_name_padding_x;
    }

    public float getText_name_padding_y() {
        return text_name_padding_y;
    }

    public float getText_name_Scale() {
        return text_name_Scale;
    }

    public float getText_description_padding_x() {
        return text_description_padding_x;
    }

    public float getText_description_padding_y() {
        return text_description_padding_y;
    }

    public float getText_description_scale() {
        return text_description_scale;
    }

    public float getText_lines_padding_x() {
        return text_lines_padding_x;
    }

    /**
     * This is the only setter, so this padding is the one value that can be changed through the
     * class after the object is built.
     */
    public void setText_lines_padding_x(float text_lines_padding_x) {
        this.text_lines_padding_x = text_lines_padding_x;
    }

    public float getText_lines_padding_y() {
        return text_lines_padding_y;
    }

    public float getText_lines_padding_y_first() {
        return text_lines_padding_y_first;
    }

    public float getText_lines_scale() {
        return text_lines_scale;
    }

    public float getMatrix_on_page() {
        return matrix_on_page;
    }

    public float getMatrix_padding_x() {
        return matrix_padding_x;
    }

    public float getMatrix_padding_y() {
        return matrix_padding_y;
    }

    public float getText_matrix_padding_x() {
        return text_matrix_padding_x;
    }

    public float getText_matrix_padding_y() {
        return text_matrix_padding_y;
    }

    public float getMatrix_number_col() {
        return matrix_number_col;
    }

    public float getMatrix_number_row() {
        return matrix_number_row;
    }

    public float getMatrix_padding_y_first() {
        return matrix_padding_y_first;
    }
}
