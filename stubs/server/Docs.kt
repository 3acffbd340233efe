// Stand-in for the app's backend, which can't be had: builds the report PDF and the plain placeholder images it serves.
package stubs.server

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.text.Normalizer
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/**
 * Both outputs are built from scratch out of their inputs alone: the PDF holds only the text lines
 * it is given, and the PNG is one flat colour, so neither carries a real report or picture.
 */
internal object Docs {
    /** A one-page PDF listing [lines] in Helvetica (text folded to ASCII). */
    fun pdf(lines: List<String>): ByteArray {
        val text = lines.mapIndexed { i, line ->
            val ascii = Normalizer.normalize(line, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").replace(Regex("[^\\x20-\\x7E]"), "?")
            "BT /F1 11 Tf 50 ${790 - i * 16} Td (${ascii.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET"
        }.joinToString("\n")
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream"
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.US_ASCII)
    }

    /** A 48x48 PNG of one solid mid-tone colour picked from [seed], so different pictures tell apart. */
    fun png(seed: Int, size: Int = 48): ByteArray {
        val rgb = 0x404040 + (seed and 0x7F7F7F)
        val row = ByteArray(1 + size * 3)
        for (i in 0 until size) {
            row[1 + i * 3] = (rgb shr 16).toByte(); row[2 + i * 3] = (rgb shr 8).toByte(); row[3 + i * 3] = rgb.toByte()
        }
        val pixels = ByteArrayOutputStream().also { b -> DeflaterOutputStream(b).use { z -> repeat(size) { z.write(row) } } }.toByteArray()
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            val typed = type.toByteArray(Charsets.US_ASCII) + body
            data.writeInt(body.size); data.write(typed); data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        val header = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) } }
        chunk("IHDR", header.toByteArray())
        chunk("IDAT", pixels)
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}
