#!/bin/sh
# Trains the language-detection models src/main/assets/model/model_{cjk,no_cjk,id_ms}.bin with
# Debian's fasttext from the labelled sentences here ("<code> <sentence>" a line). Each sentence is
# prepared as the detector prepares text (TextPreprocessor, then ModelHolder's tokens): CJK text
# as its characters and ASCII runs, other text as characters with "%" at the start, end and spaces.
# The no_cjk model also learns ms and id, whose texts the id_ms model then tells apart.
set -e
cd "$(dirname "$0")"
out=../../src/main/assets/model
tmp=$(mktemp -d)
tokens() {
  python3 -c '
import re, sys, unicodedata
cjk = sys.argv[1] == "cjk"
for line in sys.stdin:
    code, text = line.rstrip("\n").split(" ", 1)
    text = re.sub(r"\s+", " ", text)
    text = re.sub(r"(?i)\b(?:(?:https?|ftp)://|www\.)\S+", "", text)
    text = re.sub(r"[\w.+-]+@[\w-]+(?:\.[\w-]+)+", "", text, flags=re.ASCII)
    text = "".join(c for c in text if unicodedata.category(c)[0] not in "PS" and unicodedata.category(c) != "Nd").strip()
    if cjk:
        words = re.findall(r"[0-9]+|[a-zA-Z]+|\S", text)
    else:
        words = ["%"] + ["%" if c == " " else c for c in text] + ["%"]
    print("__label__" + code, " ".join(words))
' "$1"
}
tokens cjk < cjk.txt > "$tmp/cjk"
cat no_cjk.txt id_ms.txt | tokens no_cjk > "$tmp/no_cjk"
tokens id_ms < id_ms.txt > "$tmp/id_ms"
mkdir -p "$out"
for model in cjk no_cjk id_ms; do
  fasttext supervised -input "$tmp/$model" -output "$tmp/model_$model" -dim 8 -wordNgrams 3 -bucket 1000 \
    -minCount 1 -epoch 100 -lr 0.5 -thread 1 -seed 1 -verbose 0
  cp "$tmp/model_$model.bin" "$out/model_$model.bin"
done
rm -r "$tmp"
