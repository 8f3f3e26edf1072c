#!/usr/bin/env python3
"""Points old support-library references in compiled classes at their AndroidX names, as Gradle's jetifier
would: rewrites the class files' constant-pool strings in place. Used by android-build.sh on the AARs that
were built against the support library (expandablerecyclerview 3.0.0-RC1).
Usage: jetify.py CLASS_FILE..."""
import struct, sys

MAPPING = [
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/annotation/", b"androidx/annotation/"),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in MAPPING:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            pos += 3 + length
        else:
            size = SIZES[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


for name in sys.argv[1:]:
    with open(name, "rb") as f:
        data = f.read()
    new = jetify(data)
    if new != data:
        with open(name, "wb") as f:
            f.write(new)
