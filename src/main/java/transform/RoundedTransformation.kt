/*
 * Draws the source through a clamped bitmap shader as one rounded rectangle on a new ARGB_8888
 * bitmap of the same size; pixels outside the rectangle stay transparent.
 */
package transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/** Picasso transformation that rounds the corners of a picture by radius, inset by margin. */
class RoundedTransformation(private val radius: Int, private val margin: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // With margin 4 on a 100×80 picture, the rectangle spans 4..96 by 4..76, leaving a 4-pixel
        // transparent border.
        canvas.drawRoundRect(
            RectF(margin.toFloat(), margin.toFloat(), (source.width - margin).toFloat(), (source.height - margin).toFloat()),
            radius.toFloat(), radius.toFloat(), paint
        )
        if (source != output) {
            // The new bitmap takes the source's place, so the source is recycled, as Picasso
            // expects of a transformation.
            source.recycle()
        }
        return output
    }

    override fun key(): String = "rounded(radius=$radius, margin=$margin)"
}
