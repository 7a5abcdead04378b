package q2

import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.ts.TsPayloadReader

/** A transport stream extractor that searches the default number of bytes for timestamps. */
fun D_2(mode: Int, flags: Int, subtitleParserFactory: SubtitleParser.Factory, timestampAdjuster: TimestampAdjuster, payloadReaderFactory: TsPayloadReader.Factory) =
    TsExtractor(mode, flags, subtitleParserFactory, timestampAdjuster, payloadReaderFactory, TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES)
